/*
 * Opens four web-page screens under Robolectric and reads, through each WebView's shadow, the last
 * address it was told to load. The addresses come from HttpBuilder constants, from an intent's
 * href or from an intent's url. The about screen is also checked for its version label and for the
 * toast its update button gives.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy a device and web pages (PurchaseDeviceNewActivity, YhlWebActivity, ScanResultWebActivity, AboutSkinRunActivity). */
public class WebPagesJobTest extends AppTest {

    @Test
    public void eachPageLoadsItsAddress() throws Exception {
        // setup() takes each screen through create, start and resume, so its page has been loaded
        // before loaded() reads it.
        assertEquals(HttpBuilder.PURCHASE_DEVICE_NEW, loaded(Robolectric.buildActivity(PurchaseDeviceNewActivity.class).setup().get()));
        assertTrue(HttpBuilder.PURCHASE_DEVICE_NEW.startsWith(HttpBuilder.APP_BASE_URL));

        String href = HttpBuilder.APP_BASE_URL + HttpBuilder.EXPERIENCE_EXPLAIN;
        // With action jysm and href set, the screen must load href exactly and show 经验说明 as its
        // head title.
        YhlWebActivity explain = Robolectric.buildActivity(YhlWebActivity.class,
                new Intent().putExtra("action", "jysm").putExtra("href", href)).setup().get();
        assertEquals(href, loaded(explain));
        assertEquals("经验说明", ((TextView) explain.findViewById(R.id.tv_head_title)).getText().toString());

        String scanned = HttpBuilder.APP_BASE_URL + "/h5/product/31";
        assertEquals(scanned, loaded(Robolectric.buildActivity(ScanResultWebActivity.class, new Intent().putExtra("url", scanned)).setup().get()));

        AboutSkinRunActivity about = Robolectric.buildActivity(AboutSkinRunActivity.class).setup().get();
        assertEquals(HttpBuilder.ABOUT_US, loaded(about));
        assertEquals(TrunkApplication.getInstance().getAppVersionName(), ((TextView) about.findViewById(R.id.current_version_code)).getText().toString());
        assertEquals("暂无更新", ((TextView) about.findViewById(R.id.version_code)).getText().toString());
        about.findViewById(R.id.sys_txt_update).performClick();
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the last URL given to loadUrl on the view with id webView. It is null if nothing was
     * loaded, which would fail the comparisons above.
     */
    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
