/*
 * Runs a Weibo log-in for an account the server does not know. The Weibo button on LoginActivity
 * leads to PerfectInFormationActivity. There a mobile, the SMS code StubServer recorded for it and
 * a password complete the account. Both activities read the top screen of the running task, so
 * topTask registers each one before it is used. The session must end open with login type weibo
 * and the new mobile.
 */
package com.veldarel.hjy.tt;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static com.veldarel.hjy.tt.RegisterJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Third-party log-in through the sign-in stand-in, completed by PerfectInFormationActivity. */
public class OauthLoginJobTest extends AppTest {

    @Test
    public void weiboLogInCompletedWithAMobile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without this, the shadow ActivityManager would report no running task for the log-in
        // screen to read.
        topTask(login);
        login.findViewById(R.id.mine_weibo_logo).performClick();
        // Advances the main looper by one second so that work the Weibo click posted runs before
        // the wait starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor("unknown account", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PerfectInFormationActivity.class.getName(), next.getComponent().getClassName());

        PerfectInFormationActivity perfect = Robolectric.buildActivity(PerfectInFormationActivity.class, next).setup().get();
        topTask(perfect);
        type(perfect, R.id.telephone, "13600000005");
        perfect.findViewById(R.id.get_verify_code_contanier).performClick();
        // The code is recorded only once the request has been handled, so the wait comes before it
        // is typed in.
        waitFor("SMS code", () -> StubServer.smsCode("13600000005") != null);
        type(perfect, R.id.verify_code, StubServer.smsCode("13600000005"));
        type(perfect, R.id.password, "secret5");
        // Runs work that the typing posted before submit is pressed.
        ShadowLooper.idleMainLooper();
        perfect.findViewById(R.id.SubmitBtn).performClick();
        SessionBuilder session = SessionBuilder.getInstance(app);
        waitFor("session", session::isSessionOpen);
        assertEquals("weibo", session.getSession().getLogin_type());
        assertEquals("13600000005", session.getSession().getMobile());
    }

    /** The screen that LoginActivity and PerfectInFormationActivity look for on top of the running task. */
    static void topTask(android.app.Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(top, top.getClass());
        // setTasks replaces the whole list with this one task, so only the activity most recently
        // passed here is on top.
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
