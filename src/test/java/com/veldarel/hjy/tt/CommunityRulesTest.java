/*
 * Drives the article discussion, vote and tip-off screens under Robolectric and checks the toasts
 * they show when input is refused, as well as where an accepted reply ends up. Each test signs in
 * with AppTest.signIn, builds its screen with Robolectric.buildActivity, and uses waitFor to hold
 * until a server-loaded row or toast appears. Between steps the main looper is idled so queued UI
 * work from one click runs before the next. Toasts are read back only through ShadowToast's latest
 * text, so each check must come right after the click that produced it.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.ActionCommentEntity;
import com.veldarel.hjy.entitiy.ActionReplayEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules the community screens (articles, beauty-tips votes, tip-offs) rest on: what a screen refuses before or after asking the server. */
public class CommunityRulesTest extends AppTest {

    @Test
    public void articleRefusesAnEmptyCommentAndSelfReplyAndPutsAReplyUnderItsComment() throws Exception {
        UserInfoEntity author = signIn("13800000121", "secret12");
        // The first account posts a top-level comment (parent_id 0) on article 12 through
        // MessagesJobTest.post, so both screens below load a comment that this account owns.
        MessagesJobTest.post(R.string.activity_list_url, "reply", "objtype", 1, "post_id", 12, "parent_id", 0, "content", "敷多久合适");
        ArticleDiscussActivity own = Robolectric.buildActivity(ArticleDiscussActivity.class, new Intent().putExtra("id", 12L)).setup().get();
        ListView ownList = ((PullToRefreshListView) own.findViewById(R.id.action_list_view)).getRefreshableView();
        // The count check makes index 2 exist and the null check makes it hold data; position 2 is
        // the row tapped below.
        waitFor("own comment", () -> ownList.getCount() > 2 && ownList.getItemAtPosition(2) != null);
        // Tapping one's own comment must be refused with cant_replay_self instead of picking it as
        // a reply target.
        ownList.getAdapter().getView(2, null, ownList).findViewById(R.id.comment_layout).performClick();
        assertEquals(own.getString(R.string.cant_replay_self), ShadowToast.getTextOfLatestToast());

        // A second account opens the same article, so replying to the first account's comment is
        // allowed.
        signIn("13800000122", "secret12");
        ArticleDiscussActivity page = Robolectric.buildActivity(ArticleDiscussActivity.class, new Intent().putExtra("id", 12L)).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.action_list_view)).getRefreshableView();
        waitFor("comment", () -> list.getCount() > 2 && list.getItemAtPosition(2) != null);
        // Send with the input left empty must give the empty-content toast straight away, so no
        // waitFor is needed.
        page.findViewById(R.id.btn_send).performClick();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the other account's comment picks it as the reply target for the text typed
        // next.
        list.getAdapter().getView(2, null, list).findViewById(R.id.comment_layout).performClick();
        ((EditText) page.findViewById(R.id.et_sendmessage)).setText("十五分钟");
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_send).performClick();
        // The success toast is polled for; only after it appears is the list row read back.
        waitFor("reply sent", () -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is stored in the comment's replys list rather than as a new row, and its
        // to_nick must equal the first account's nickname.
        ActionReplayEntity reply = ((ActionCommentEntity) list.getItemAtPosition(2)).getReplys().get(0);
        assertEquals("十五分钟", reply.getContent());
        assertEquals(author.getNickname(), reply.getTo_nick());
    }

    @Test
    public void voteNeedsAChoice() throws Exception {
        signIn("13800000151", "secret15");
        // The test waits for the vote label on tv_votes so that the click below lands on the
        // loaded vote 91.
        MzzVotesActivity vote = Robolectric.buildActivity(MzzVotesActivity.class, new Intent().putExtra("id", 91L)).setup().get();
        TextView votes = (TextView) vote.findViewById(R.id.tv_votes);
        waitFor("vote", () -> "投票".equals(votes.getText().toString()));
        // Voting with no option chosen must give the choose-first toast and leave the label
        // unchanged, which shows no vote was cast.
        votes.performClick();
        assertEquals("小主，请先选择投票选项哦～", ShadowToast.getTextOfLatestToast());
        assertEquals("投票", votes.getText().toString());
    }

    @Test
    public void tipOffNeedsALinkOrEveryFieldAndAPhoto() throws Exception {
        signIn("13800000191", "secret19");
        IWantTipOffActivity1 first = Robolectric.buildActivity(IWantTipOffActivity1.class).setup().get();
        // An empty link field is refused at once, so a plain assertEquals follows without waiting.
        first.findViewById(R.id.get_href).performClick();
        assertEquals("请输入商品链接网址哦~", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) first.findViewById(R.id.et_edit_href)).setText("not a link");
        first.findViewById(R.id.get_href).performClick();
        // Text that is not a link is refused only after the fetch is tried, hence waitFor, and
        // no_get_view must then be visible.
        waitFor("link refused", () -> "链接无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, first.findViewById(R.id.no_get_view).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        int closedPort;
        // Binding to port 0 on loopback and closing the socket leaves a free port with nothing
        // listening on it, so a well-formed link to that port cannot be opened.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        ((EditText) first.findViewById(R.id.et_edit_href)).setText("http://127.0.0.1:" + closedPort + "/item/7");
        first.findViewById(R.id.get_href).performClick();
        waitFor("unreadable link refused", () -> "无法打开该链接".equals(ShadowToast.getTextOfLatestToast()));

        // The hand-entry button starts IWantTipOffActivity2; the form is built from the intent
        // taken off the first screen's shadow.
        first.findViewById(R.id.hand_wirte).performClick();
        IWantTipOffActivity2 form = Robolectric.buildActivity(IWantTipOffActivity2.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // With nothing filled in, submit must give no_pro.
        form.findViewById(R.id.second_button).performClick();
        assertEquals(form.getString(R.string.no_pro), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_pro_name)).setText("面霜");
        ((EditText) form.findViewById(R.id.et_pro_price)).setText("88");
        ((EditText) form.findViewById(R.id.et_pro_from)).setText("面霜小店");
        // With name, price and shop filled but no photo, submit must give no_img_ and start no
        // further screen.
        form.findViewById(R.id.second_button).performClick();
        assertEquals(form.getString(R.string.no_img_), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
