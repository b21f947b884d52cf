package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bluetooth.stub.SkinTester;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 21: from the skin-test tab through the device guide and help to the skin test, where an
 * audio-jack tester's reading is uploaded and its result shown in the popup.
 */
public class SkinTestJobTest extends AppTest {

    @Test
    public void readingFromThePluggedTesterIsUploadedAndItsResultShown() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SkinRunMainActivity main = Robolectric.buildActivity(SkinRunMainActivity.class).setup().get();
        main.findViewById(R.id.btn_test).performClick();
        waitFor("skin-test tab", () -> main.findViewById(R.id.view_gotest) != null);
        signIn("13800000021", "secret21");
        main.findViewById(R.id.view_gotest).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinTestDeviceGuideActivity.class.getName(), next.getComponent().getClassName());

        SkinTestDeviceGuideActivity guide = Robolectric.buildActivity(SkinTestDeviceGuideActivity.class, next).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) guide.findViewById(R.id.gallery);
        gallery.performItemClick(null, 900, 900);
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(DeviceHelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("device1", next.getStringExtra("device"));

        DeviceHelpActivity help = Robolectric.buildActivity(DeviceHelpActivity.class, next).setup().get();
        new SkinTester(app).plugIn();
        idle();
        next = shadowOf(help).getNextStartedActivity();
        assertEquals(SkinTestActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(help.isFinishing());

        SkinTestActivity_ test = Robolectric.buildActivity(SkinTestActivity_.class, next).setup().get();
        assertEquals("连接一代测试仪", ((TextView) test.findViewById(R.id.head_title)).getText().toString());
        assertTrue(TrunkApplication.getInsProcess().deliver(55f, 20f, 30f));
        waitFor("result popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View result = popup.getContentView();
        assertEquals("55.0%", ((TextView) result.findViewById(R.id.tv_water)).getText().toString());
        // the server's score of water 55, oil 20, elasticity 30
        assertEquals("58", ((TextView) result.findViewById(R.id.tv_score_no)).getText().toString());
        assertEquals(View.VISIBLE, test.findViewById(R.id.result_view).getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
