/*
 * Exercises password log-in and log-out against StubServer. A user is added, LoginActivity is
 * filled and submitted, and the SessionBuilder instance is checked for an open session holding the
 * stored name and password. SysSettingActivity then logs out through its confirm dialog. That must
 * close the session and start SkinRunMainActivity with whereFrom set to logout. A second test
 * shows that a wrong password leaves the session closed and the log-in screen open. clickText
 * finds a dialog's button by its text.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with mobile and password, keep the session, log out from the system settings. */
public class LoginJobTest extends AppTest {

    @Test
    public void logInKeepSessionAndLogOut() throws Exception {
        StubServer.addUser("13800000004", "secret4");
        // The session is fetched before log-in and is then polled by the wait below, so this
        // instance must be the one the log-in opens.
        SessionBuilder session = SessionBuilder.getInstance(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("13800000004");
        ((EditText) login.findViewById(R.id.password)).setText("secret4");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("session", session::isSessionOpen);
        assertEquals("用户0004", session.getSession().getNickname());
        assertEquals("13800000004", session.getNameAndPwd().getUsername());
        // A successful log-in closes the log-in screen.
        assertTrue(login.isFinishing());

        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        settings.findViewById(R.id.sys_txt_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), settings.getString(R.string.ok_str));
        // Log-out counts as done once the settings screen starts its next activity. peek leaves
        // that intent queued for getNextStartedActivity below.
        waitFor("log-out", () -> shadowOf(settings).peekNextStartedActivity() != null);
        assertFalse(session.isSessionOpen());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(SkinRunMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("logout", main.getStringExtra("whereFrom"));
    }

    /** A wrong password keeps the user out and says so. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        StubServer.addUser("13800000014", "secret4");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("13800000014");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        // The expected text is read from the app's own string resource, so the check follows
        // whatever that resource holds.
        String expected = login.getString(R.string.login_nameorpwd_unknown_error);
        waitFor("refusal", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionBuilder.getInstance(login).isSessionOpen());
        assertFalse(login.isFinishing());
    }

    /** Clicks the first view under root that shows text (a dialog's buttons have no ids). */
    static boolean clickText(View root, String text) {
        // contentEquals compares the CharSequence itself, so styled text matches without toString.
        // The result is performClick's, which is true when a click listener ran.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search stops at the first match, so a later view with the same text is never
                // clicked.
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
