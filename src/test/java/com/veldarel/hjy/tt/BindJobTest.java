/*
 * Exercises account binding for signed-in users against the stub server. It starts from system
 * settings and binds a Weibo account, then runs the two-step mobile change: step 1 requests an SMS
 * code and step 2 checks it. Finally the welfare screen verifies and binds a mobile. Each screen
 * is built from the intent its predecessor started, so the steps must run in order. Codes are read
 * back from StubServer, which also shows which numbers were sent one.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.widget.TextView;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.veldarel.hjy.tt.RegisterJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Bind a Weibo account and a new mobile from the system settings, and bind a mobile for welfare. */
public class BindJobTest extends AppTest {

    @Test
    public void bindWeiboAndMobile() throws Exception {
        signIn("13400000007", "secret7");
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        settings.findViewById(R.id.sys_txt_bind_account).performClick();
        // The bind screen is built from the intent the settings click started. Its controller is
        // kept for the pause and resume below.
        ActivityController<BindAccountActivity> screen = Robolectric.buildActivity(BindAccountActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        BindAccountActivity bind = screen.get();
        // The current mobile appearing shows that the account status has loaded.
        waitFor("status", () -> "13400000007".contentEquals(((TextView) bind.findViewById(R.id.phone_number)).getText()));
        bind.findViewById(R.id.mine_wb_layout).performClick();
        // One second of main-looper time lets the Weibo step's posted work run before the toast is
        // awaited.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor("bound", () -> "绑定成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The Weibo name is checked only after the screen has been paused and resumed.
        screen.pause().resume();
        waitFor("weibo name", () -> "Stand-in user".contentEquals(((TextView) bind.findViewById(R.id.weibo_account)).getText()));

        BindMobileActivity_1 step1 = Robolectric.buildActivity(BindMobileActivity_1.class).setup().get();
        type(step1, R.id.telephone, "13400000017");
        step1.findViewById(R.id.get_identified_code).performClick();
        // Peeking leaves the intent queued, so the next line can still take it.
        waitFor("code sent", () -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent next = shadowOf(step1).getNextStartedActivity();
        BindMobileActivity_2 step2 = Robolectric.buildActivity(BindMobileActivity_2.class, next).setup().get();
        // a mistyped code is refused and the binding dialog closes, so the user can type it again
        type(step2, R.id.verify_code, "000000");
        step2.findViewById(R.id.register_next).performClick();
        String bad = step2.getString(R.string.validate_code);
        waitFor("bad code", () -> bad.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The right code is the one the stub server recorded for the new number.
        type(step2, R.id.verify_code, StubServer.smsCode("13400000017"));
        step2.findViewById(R.id.register_next).performClick();
        waitFor("bound", () -> shadowOf(step2).peekNextStartedActivity() != null);
        BindMobileActivity done = Robolectric.buildActivity(BindMobileActivity.class, shadowOf(step2).getNextStartedActivity()).setup().get();
        waitFor("new mobile", () -> "13400000017".contentEquals(((TextView) done.findViewById(R.id.phone_number)).getText()));
    }

    /** A mobile that another account holds is refused before any code is sent; a bad code binds nothing. */
    @Test
    public void takenMobileAndBadCode() throws Exception {
        signIn("13400000027", "secret7");
        // Registers the number under another account first, so step 1 must refuse it.
        StubServer.addUser("13400000037", "other");
        BindMobileActivity_1 step1 = Robolectric.buildActivity(BindMobileActivity_1.class).setup().get();
        type(step1, R.id.telephone, "13400000037");
        step1.findViewById(R.id.get_identified_code).performClick();
        waitFor("refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // No code is recorded for the taken number, which shows the refusal came before any
        // sending.
        assertEquals(null, StubServer.smsCode("13400000037"));

        Intent in = new Intent().putExtra("welfare_id", 62L);
        WelfareMobileVerifyActivity welfare = Robolectric.buildActivity(WelfareMobileVerifyActivity.class, in).setup().get();
        type(welfare, R.id.telephone, "13400000047");
        welfare.findViewById(R.id.get_verify_code_again).performClick();
        // This number belongs to no account, so a code is sent here.
        waitFor("code sent", () -> StubServer.smsCode("13400000047") != null);
        type(welfare, R.id.verify_code, "000000");
        // Drains queued main-looper work after typing, so the click runs after it.
        ShadowLooper.idleMainLooper();
        welfare.findViewById(R.id.share_welfare).performClick();
        String bad = welfare.getString(R.string.validate_code);
        waitFor("bad code", () -> bad.equals(ShadowToast.getTextOfLatestToast()));
        type(welfare, R.id.verify_code, StubServer.smsCode("13400000047"));
        ShadowLooper.idleMainLooper();
        welfare.findViewById(R.id.share_welfare).performClick();
        // The screen finishing is the sign that the binding succeeded.
        waitFor("bound", welfare::isFinishing);
        // The session's stored user now carries the new number.
        assertEquals("13400000047", SessionBuilder.getUserInfo().getMobile());
    }
}
