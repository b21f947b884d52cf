/*
 * Covers the main screen's tabs and its runtime permissions. With the five permissions granted, a
 * guest choosing the mine tab is sent to LoginActivity. For a signed-in user, the activity tab
 * starts AllTestActivity and the mine tab shows the user without starting anything. A custom push
 * message carrying myMsgCount is then given to the push agent's handler and must appear as the
 * message badge. The second test answers the permission request with every permission denied and
 * checks the dialog that leads to the app's settings.
 */
package com.veldarel.hjy.tt;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.veldarel.hjy.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs, behind granted permissions; the mine tab shows the user and the pushed counts. */
public class MainTabsJobTest extends AppTest {

    static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void tabsAndPushCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting all five up front keeps the refusal path of the second test out of this one.
        shadowOf(app).grantPermissions(PERMISSIONS);
        SkinRunMainActivity guest = Robolectric.buildActivity(SkinRunMainActivity.class).setup().get();
        ((RadioButton) guest.findViewById(R.id.btn_mine)).setChecked(true);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("13500000002", "secret2");
        SkinRunMainActivity main = Robolectric.buildActivity(SkinRunMainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.btn_activity)).setChecked(true);
        assertEquals(AllTestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((RadioButton) main.findViewById(R.id.btn_mine)).setChecked(true);
        waitFor("mine tab", () -> main.findViewById(R.id.nickname) != null
                && "用户0002".contentEquals(((TextView) main.findViewById(R.id.nickname)).getText()));
        // For a signed-in user the mine tab starts no other screen, unlike the guest case above.
        assertNull(shadowOf(main).getNextStartedActivity());

        UMessage push = new UMessage();
        // The handler is given the counts as custom JSON: myMsgCount 3 is the value the badge must
        // show, and myTestMsgCount is 0.
        push.custom = "{\"myMsgCount\":3,\"myTestMsgCount\":0}";
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, push);
        TextView badge = (TextView) main.findViewById(R.id.my_message_badge);
        waitFor("message badge", () -> "3".contentEquals(badge.getText()));
    }

    /** Refused permissions leave the main screen asking to open the app's settings, and "ok" opens them. */
    @Test
    public void refusedPermissionsOfferSettings() throws Exception {
        SkinRunMainActivity main = Robolectric.buildActivity(SkinRunMainActivity.class).setup().get();
        // The fragment under the RxPermissions tag holds the pending request, and its result
        // callback is called here directly.
        android.app.Fragment ask = main.getFragmentManager().findFragmentByTag("RxPermissions");
        int[] refused = new int[PERMISSIONS.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Request code 42 is passed as given, and every entry of refused is PERMISSION_DENIED, one
        // per requested permission.
        ask.onRequestPermissionsResult(42, PERMISSIONS, refused);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载更新Care，Care需要您的录音等存储权限,前往设置吗?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Removes the start already queued, so the next intent read after the click is the one the
        // positive button fires.
        shadowOf(main).getNextStartedActivity();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
