/*
 * Creates message traffic between accounts with post, then checks it from the receiver's screens.
 * User A posts a top-level comment on post 11, and user B replies to it and follows A. A, signed
 * in again, replies from MyMessageCommentActivity and deletes the single system message in
 * SystemMessageActivity. The second test makes the same reply from the comments tab of
 * MyMessageActivity_, reached through FragmentMyMsgComment.newFragment. signIn between calls
 * decides whose name each post is sent under, so the order of sign-ins is the order of authors.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.fragment.FragmentMyMsgComment;
import com.veldarel.hjy.entitiy.UserInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A reply to my comment and a new follower reach my messages; I reply back and delete the system message. */
public class MessagesJobTest extends AppTest {

    @Test
    public void replyToACommentMessageAndDeleteASystemMessage() throws Exception {
        UserInfoEntity a = signIn("13800000161", "secret16");
        // The new comment's id is read from data.id of the answer, and it becomes parent_id of B's
        // reply below.
        long mine = post(R.string.activity_list_url, "reply", "objtype", 1, "post_id", 11, "parent_id", 0, "content", "先补水").getAsJsonObject("data").get("id").getAsLong();
        signIn("13800000162", "secret16");
        post(R.string.activity_list_url, "reply", "objtype", 1, "post_id", 11, "parent_id", mine, "content", "同意");
        // fid is A's id. The wait further down expects exactly one system message for A, and this
        // follow is the only other action B sends.
        post(R.string.activity_list_url, "follow", "fid", a.getId());
        signIn("13800000161", "secret16");

        MyMessageCommentActivity comments = Robolectric.buildActivity(MyMessageCommentActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.messageDataList)).getRefreshableView();
        // The adapter can exist before data arrives, so the wait also needs a row beyond the
        // header views.
        waitFor("comment message", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int row = list.getHeaderViewsCount();
        assertEquals("同意", ((MyMessageEntity) list.getAdapter().getItem(row)).getFcontent());
        // The row view is built straight from the adapter, and its quick-reply button is clicked
        // before the reply text is typed and sent.
        list.getAdapter().getView(row, null, list).findViewById(R.id.message_reply_quickly).performClick();
        ((EditText) comments.findViewById(R.id.et_sendmessage)).setText("谢谢");
        comments.findViewById(R.id.btn_send).performClick();
        waitFor("reply sent", () -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));

        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        ListView sys = ((PullToRefreshListView) system.findViewById(R.id.messageDataList)).getRefreshableView();
        waitFor("system message", () -> system.myMessageEntities.size() == 1);
        // The long-click listener is called directly with a null view, the first data position and
        // id 0.
        sys.getOnItemLongClickListener().onItemLongClick(sys, null, sys.getHeaderViewsCount(), 0);
        FollowJobTest.clickButton(ShadowDialog.getLatestDialog(), system.getString(R.string.ok_str));
        waitFor("deleted", () -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, system.myMessageEntities.size());
    }

    @Test
    public void replyFromTheCommentsTabOfMyMessages() throws Exception {
        signIn("13800000163", "secret16");
        long mine = post(R.string.activity_list_url, "reply", "objtype", 1, "post_id", 11, "parent_id", 0, "content", "防晒").getAsJsonObject("data").get("id").getAsLong();
        signIn("13800000164", "secret16");
        post(R.string.activity_list_url, "reply", "objtype", 1, "post_id", 11, "parent_id", mine, "content", "赞同");
        signIn("13800000163", "secret16");

        MyMessageActivity_ messages = Robolectric.buildActivity(MyMessageActivity_.class).setup().get();
        // The tab's view is read through the static field newFragment once the activity's setup
        // has run.
        View tab = FragmentMyMsgComment.newFragment.getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.messageDataList)).getRefreshableView();
        waitFor("comment message", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // A click on the first data row takes the place of the quick-reply button used in the
        // first test.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ((EditText) tab.findViewById(R.id.et_sendmessage)).setText("谢谢");
        tab.findViewById(R.id.btn_send).performClick();
        waitFor("reply sent", () -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sends an action to the server as the signed-in user, as the presenters do. */
    public static JsonObject post(int path, String action, Object... fields) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("action", action);
        // fields alternate name and value: even positions are cast to String and odd ones pass
        // through String.valueOf, so ("fid", 5) adds fid "5" and a long id keeps all its digits.
        // An odd count of fields throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) body.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        // The inherited post(int, JsonObject) sends the body; path is a string resource id such as
        // R.string.activity_list_url.
        return post(path, body);
    }
}
