/*
 * Types codes into SweepActivity's scan_code field and submits them. A plain merchant number is
 * looked up on the server: an unknown one gives a refusal toast and keeps the screen open, and a
 * known one closes the screen and names the merchant in a toast. A web link instead starts
 * ScanResultWebActivity, whose WebView must end up loading that exact URL.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.webkit.WebView;

import com.veldarel.hjy.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.veldarel.hjy.tt.RegisterJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A scanned merchant code goes to the server; a scanned web link opens in ScanResultWebActivity. */
public class ScanJobTest extends AppTest {

    @Test
    public void merchantCodeAndWebLink() throws Exception {
        signIn("13100000010", "secret10");
        SweepActivity sweep = Robolectric.buildActivity(SweepActivity.class).setup().get();
        type(sweep, R.id.scan_code, "999");
        sweep.findViewById(R.id.submit).performClick();
        // The lookup answers later, so the test polls for the toast; the screen stays open for
        // another try.
        waitFor("unknown merchant", () -> "未找到该商家".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sweep.isFinishing());
        type(sweep, R.id.scan_code, "141");
        sweep.findViewById(R.id.submit).performClick();
        // A found merchant finishes the screen, and the toast carries its name.
        waitFor("merchant", sweep::isFinishing);
        assertEquals("已找到商家 水漾旗舰店", ShadowToast.getTextOfLatestToast());

        SweepActivity link = Robolectric.buildActivity(SweepActivity.class).setup().get();
        type(link, R.id.scan_code, "https://shop.example/login?k=1");
        link.findViewById(R.id.submit).performClick();
        // A link starts the web page directly, with no server lookup to wait for.
        Intent web = shadowOf(link).getNextStartedActivity();
        ScanResultWebActivity page = Robolectric.buildActivity(ScanResultWebActivity.class, web).setup().get();
        // Lets work posted during setup run before the WebView's last loaded URL is read.
        ShadowLooper.idleMainLooper();
        assertEquals("https://shop.example/login?k=1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
