/*
 * Opens ResetPassword from the log-in screen's forget link and requests an SMS code for a user
 * that already exists on the stub server. It first submits a made-up code and expects a refusal
 * toast with the screen still open, then submits the issued code and expects the screen to finish.
 * A final sign-in with the new password shows the server changed it.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.veldarel.hjy.tt.RegisterJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password from the log-in screen with an SMS code. */
public class ResetPasswordJobTest extends AppTest {

    @Test
    public void resetThenLogInWithTheNewPassword() throws Exception {
        // The user must already exist with the old password, so the reset has an account to
        // change.
        StubServer.addUser("13700000006", "old666");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, open).setup().get();
        type(reset, R.id.telephone, "13700000006");
        reset.findViewById(R.id.get_verify_code).performClick();
        waitFor("SMS code", () -> StubServer.smsCode("13700000006") != null);

        // A made-up code goes first, so the refusal path is checked before the real code.
        type(reset, R.id.verify_code, "000000");
        type(reset, R.id.password, "new666");
        reset.findViewById(R.id.submit).performClick();
        waitFor("bad code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        // The new password stays in its field from before; only the code is replaced.
        type(reset, R.id.verify_code, StubServer.smsCode("13700000006"));
        reset.findViewById(R.id.submit).performClick();
        waitFor("reset", reset::isFinishing);
        // Code 200 and a non-empty token show the new password was accepted.
        UserInfoEntity user = signIn("13700000006", "new666");
        assertEquals(200, user.getCode());
        assertTrue(user.getToken().length() > 0);
    }
}
