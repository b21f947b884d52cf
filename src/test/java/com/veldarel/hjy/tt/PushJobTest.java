/*
 * Simulates push delivery in-process: custom messages go straight to the PushAgent's message
 * handler and clicks go to notificationClicked, so the app's own handlers run without a real push
 * channel. The test listens on the application's KVO for GET_PUSH_NUM to see each count update,
 * then checks the running totals both in those events and in PushNumUtil storage keyed by the
 * session token. Then it clicks notifications and follows the Intent each one starts. The click
 * helper also asserts that the started page is the one the message named.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.widget.PopupWindow;

import com.app.base.utils.PushNumUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.PushEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (a custom push adds to the stored counts and fires GET_PUSH_NUM; a clicked push opens its page, AllTestPushActivity the pushed one). */
public class PushJobTest extends AppTest {

    @Test
    public void customPushesAddUpAndAPushOpensItsPage() throws Exception {
        signIn("13800000411", "secret1");
        TrunkApplication app = TrunkApplication.getInstance();
        List<PushEntity> fired = new ArrayList<>();
        // The first argument of each GET_PUSH_NUM event is the updated PushEntity, so collecting
        // them shows the totals after every push.
        app.getKvo().registerObserver("GET_PUSH_NUM", (event, args) -> fired.add((PushEntity) args[0]));

        // Counts add up across pushes rather than replacing each other: myMsgCount 2 + 3 = 5 and
        // myTestMsgCount 1 + 0 = 1, which both the second event and the stored entity must hold.
        push(app, "{\"myMsgCount\":2,\"myTestMsgCount\":1}");
        push(app, "{\"myMsgCount\":3,\"myTestMsgCount\":0}");
        waitFor("two count updates", () -> fired.size() == 2);
        assertEquals(5, fired.get(1).getMyMessage());
        assertEquals(1, fired.get(1).getMyTestMessage());
        // Stored counts are keyed by the session token, so they belong to the signed-in user.
        PushEntity stored = PushNumUtil.get(SessionBuilder.getToken());
        assertEquals(5, stored.getMyMessage());
        assertEquals(1, stored.getMyTestMessage());

        // A clicked notification opens the page that it names with its extras as strings: a
        // crowd-test status, a level-up; without a page, the app's launcher.
        AllTestPushActivity opened = Robolectric.buildActivity(AllTestPushActivity.class,
                click(app, AllTestPushActivity.class, "type", "go_crowdtest", "id", "71", "status", "1")).setup().get();
        // Type go_crowdtest with status "1" leads to AllTestDetailsAppledSuccessActivity, and the
        // id sent as the string "71" arrives there as the long extra 71.
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(AllTestDetailsAppledSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(71L, next.getLongExtra("id", 0));
        // AllTestPushActivity only forwards, so it finishes after starting the next page.
        assertTrue(opened.isFinishing());
        // An unknown type still finishes the push page; what it starts is not checked.
        assertTrue(Robolectric.buildActivity(AllTestPushActivity.class,
                click(app, AllTestPushActivity.class, "type", "other")).setup().get().isFinishing());

        // A level extra on the main screen should bring up the level-up popup, which is recognised
        // by its hb_share_close view.
        Robolectric.buildActivity(SkinRunMainActivity.class, click(app, SkinRunMainActivity.class, "level", "4")).setup();
        waitFor("level popup", () -> {
            // Each poll first lets 100 ms of posted work run, because the popup appears some time
            // after setup.
            TrainVideoJobTest.later(100);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.hb_share_close) != null;
        });
        // A message that names no page opens the launcher activity, StartActivity_.
        assertEquals(StartActivity_.class.getName(), click(app, null).getComponent().getClassName());
    }

    /** Clicks a pushed notification naming the page (null for none) and extras; returns what it started. */
    private static Intent click(TrunkApplication app, Class<?> page, String... extras) {
        UMessage message = new UMessage();
        message.activity = page == null ? null : page.getName();
        message.extra = new HashMap<>();
        // Extras are read as key/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) message.extra.put(extras[i], extras[i + 1]);
        PushAgent.getInstance(app).notificationClicked(message);
        // getNextStartedActivity removes the Intent from the queue, so each click reads only the
        // Intent it started.
        Intent started = shadowOf(app).getNextStartedActivity();
        // The page check is skipped for a null page, because the started class then comes from the
        // app and not from the message.
        if (page != null) assertEquals(page.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * The custom text is count JSON; handing it to dealWithCustomMessage runs the same handler a
     * delivered custom message would reach.
     */
    private static void push(TrunkApplication app, String custom) {
        UMessage message = new UMessage();
        message.custom = custom;
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, message);
    }
}
