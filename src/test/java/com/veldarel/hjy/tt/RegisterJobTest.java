/*
 * Registration drives RegisterActivity through the image-code check, the SMS request and the
 * submit. It reads the SMS code that StubServer recorded for the number, then logs in from
 * RegisterActivity_4 and checks the open session and the main screen that starts. The second test
 * covers a wrong image code and an already registered number, then steps the main looper's clock
 * to follow the resend countdown. The static type helper, which the other job tests import, fills
 * an EditText.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.utils.CodeUtils;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with image code, SMS code and password, then log in from RegisterActivity_4. */
public class RegisterJobTest extends AppTest {

    @Test
    public void registerThenLogIn() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.telephone, "13900000003");
        // The generated image code is typed in lower case and still passes, so the image-code
        // check accepts either case.
        type(reg, R.id.et_verify_code, CodeUtils.getInstance().getCode().toLowerCase());
        reg.findViewById(R.id.get_verify_code_contanier).performClick();
        // The SMS code is requested in the background; StubServer records it per number, which is
        // how the test learns the code to type.
        waitFor("SMS code", () -> StubServer.smsCode("13900000003") != null);
        type(reg, R.id.verify_code, StubServer.smsCode("13900000003"));
        type(reg, R.id.password, "secret3");
        reg.findViewById(R.id.registerSubmitBtn).performClick();
        // peekNextStartedActivity waits without removing the Intent, so the next line can still
        // take it.
        waitFor("register", () -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterActivity_4.class.getName(), next.getComponent().getClassName());

        RegisterActivity_4 done = Robolectric.buildActivity(RegisterActivity_4.class, next).setup().get();
        done.findViewById(R.id.loginBtn).performClick();
        SessionBuilder session = SessionBuilder.getInstance(done);
        // The login click opens the session in the background, so the test polls until it is open.
        waitFor("session", session::isSessionOpen);
        assertEquals("13900000003", session.getNameAndPwd().getUsername());
        assertEquals(SkinRunMainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /** A taken mobile gets no SMS code; the resend countdown runs 60 seconds and then frees the button. */
    @Test
    public void takenMobileAndCountdown() throws Exception {
        // Registering the number first makes it a taken mobile for the SMS request below.
        StubServer.addUser("13900000013", "secret3");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.telephone, "13900000013");
        type(reg, R.id.et_verify_code, "wrong");
        reg.findViewById(R.id.get_verify_code_contanier).performClick();
        // A wrong image code is refused at once with a toast, before any request, so no wait is
        // needed.
        assertEquals("请输入正确的图形验证码!", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_verify_code, CodeUtils.getInstance().getCode());
        ShadowLooper.idleMainLooper();
        reg.findViewById(R.id.get_verify_code_contanier).performClick();
        waitFor("refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refused number never gets an SMS code recorded.
        assertNull(StubServer.smsCode("13900000013"));

        // A new number with the correct image code already typed gets a code.
        type(reg, R.id.telephone, "13900000023");
        ShadowLooper.idleMainLooper();
        reg.findViewById(R.id.get_verify_code_contanier).performClick();
        waitFor("SMS code", () -> StubServer.smsCode("13900000023") != null);
        TextView again = (TextView) reg.findViewById(R.id.get_verify_code_again);
        // After one second the countdown reads 60 − 1 = 59 and the button stays unclickable while
        // it runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59秒", again.getText().toString());
        assertFalse(reg.findViewById(R.id.get_verify_code_contanier).isClickable());
        // Sixty more seconds runs past the end of the countdown, so the text resets and the button
        // becomes clickable again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", again.getText().toString());
        assertTrue(reg.findViewById(R.id.get_verify_code_contanier).isClickable());
    }

    /**
     * The view is cast to EditText, so an id of any other view type throws ClassCastException.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
