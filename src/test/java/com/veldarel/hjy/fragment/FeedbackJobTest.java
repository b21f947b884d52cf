/*
 * Drives SuggestionFeedBackV2 and its feedback fragment. A blank message is refused with a toast,
 * and a sent message is listed with today's date and clears the input. Without a network, each
 * message is still added to the fragment's list at once and a network error toast shows. A second
 * test posts eleven messages, then pulls up at the list's end to load the next page. The
 * fragment's suggestionDataEntity list is read directly to check what is listed.
 */
package com.veldarel.hjy.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SuggestionFeedBackV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Feedback is sent and listed with its day; blank feedback is refused and offline feedback stays on the phone. */
public class FeedbackJobTest extends AppTest {

    @Test
    public void sendFeedbackThenBlankAndOffline() throws Exception {
        signIn("13800000017", "secret17");
        SuggestionFeedBackV2 screen = Robolectric.buildActivity(SuggestionFeedBackV2.class).setup().get();
        FragmentMyMsgSuggestionFeedBack feedback = (FragmentMyMsgSuggestionFeedBack)
                screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        EditText text = (EditText) screen.findViewById(R.id.et_sendmessage);

        // Spaces alone count as blank, so no item is added and the refusal toast shows.
        text.setText("   ");
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        text.setText("测试仪连不上");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor("feedback listed", () -> feedback.suggestionDataEntity.size() == 1
                && "测试仪连不上".equals(feedback.suggestionDataEntity.get(0).getContent()));
        // The input is emptied once the message has been sent and listed.
        assertEquals("", text.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) feedback.mAdapter.getView(0, null, null).findViewById(android.R.id.text2)).getText().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the fragment sees no connection. The send then adds the item
        // at index 1 right away, without any wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idle();
        text.setText("离线反馈");
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals(2, feedback.suggestionDataEntity.size());
        assertEquals("离线反馈", feedback.suggestionDataEntity.get(1).getContent());
        assertEquals(screen.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        text.setText("离线反馈2");
        // A second offline send appends at index 2, so offline items pile up rather than replace
        // one another.
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals(3, feedback.suggestionDataEntity.size());
        assertEquals("离线反馈2", feedback.suggestionDataEntity.get(2).getContent());
    }

    /** A pull-up past the first page of feedback keeps that page and adds the next below it. */
    @Test
    public void pullUpAddsTheNextPage() throws Exception {
        signIn("13800000018", "secret18");
        // Eleven messages are posted so that they span two pages, since the first page is expected
        // to hold 10.
        for (int i = 1; i <= 11; i++) {
            JsonObject sent = new JsonObject();
            sent.addProperty("action", "addfeedback");
            sent.addProperty("content", "反馈" + i);
            post(R.string.feed_back_url, sent);
        }
        ActivityController<SuggestionFeedBackV2> screen = Robolectric.buildActivity(SuggestionFeedBackV2.class).setup();
        FragmentMyMsgSuggestionFeedBack feedback = (FragmentMyMsgSuggestionFeedBack)
                screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor("first page", () -> feedback.suggestionDataEntity.size() == 10);
        ListView list = feedback.suggestionDataListView.getRefreshableView();
        // Selecting the last row puts the list at its end before the drag.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A down at y 2000 followed by an up at y 0 makes an upward drag on the pull-to-refresh
        // view.
        feedback.suggestionDataListView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2000, 0));
        feedback.suggestionDataListView.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 0, 0));
        // Waits for any change from 10, then requires exactly 11, so the first page stays and one
        // more item is added.
        waitFor("second page", () -> feedback.suggestionDataEntity.size() != 10);
        assertEquals(11, feedback.suggestionDataEntity.size());
        screen.pause().stop().destroy();
    }
}
