package com.veldarel.hjy.tt;

import android.content.Intent;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 41: push messages (a custom push adds to the stored counts and fires GET_PUSH_NUM; AllTestPushActivity opens the pushed page). */
public class PushJobTest extends AppTest {

    @Test
    public void customPushesAddUpAndAPushOpensItsPage() throws Exception {
        signIn("13800000411", "secret1");
        TrunkApplication app = TrunkApplication.getInstance();
        List<PushEntity> fired = new ArrayList<>();
        app.getKvo().registerObserver("GET_PUSH_NUM", (event, args) -> fired.add((PushEntity) args[0]));

        push(app, "{\"myMsgCount\":2,\"myTestMsgCount\":1}");
        push(app, "{\"myMsgCount\":3,\"myTestMsgCount\":0}");
        waitFor("two count updates", () -> fired.size() == 2);
        assertEquals(5, fired.get(1).getMyMessage());
        assertEquals(1, fired.get(1).getMyTestMessage());
        PushEntity stored = PushNumUtil.get(SessionBuilder.getToken());
        assertEquals(5, stored.getMyMessage());
        assertEquals(1, stored.getMyTestMessage());

        AllTestPushActivity opened = Robolectric.buildActivity(AllTestPushActivity.class,
                new Intent().putExtra("type", "go_crowdtest").putExtra("id", "71").putExtra("status", 1)).setup().get();
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(AllTestDetailsAppledSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(71L, next.getLongExtra("id", 0));
        assertTrue(opened.isFinishing());
    }

    private static void push(TrunkApplication app, String custom) {
        UMessage message = new UMessage();
        message.custom = custom;
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, message);
    }
}
