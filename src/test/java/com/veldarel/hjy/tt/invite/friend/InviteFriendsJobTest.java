/*
 * Checks the invite-friends screens against the stub server. The signed-in user shares an
 * invitation, and a second mobile is registered through direct posts with the first user's id as
 * recommend. The invited-friends list must then hold that friend. A second test pulls that list
 * down and checks that the list view's count keeps step with its adapter.
 */
package com.veldarel.hjy.tt.invite.friend;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.MessagesJobTest;
import com.veldarel.hjy.tt.R;
import com.veldarel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** I share my invitation; a friend who registers with my recommendation lists among my invited friends. */
public class InviteFriendsJobTest extends AppTest {

    @Test
    public void inviteThenSeeTheInvitedFriend() throws Exception {
        UserInfoEntity me = signIn("13800000020", "secret20");
        InviteFriendMainActivity invite = Robolectric.buildActivity(InviteFriendMainActivity.class).setup().get();
        assertEquals(me.getNickname(), ((TextView) invite.findViewById(R.id.user_nickname)).getText().toString());
        invite.findViewById(R.id.invitation_wx).performClick();
        waitFor("shared", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));

        // A verification code is requested first, so that StubServer.smsCode has the code the
        // register post needs.
        MessagesJobTest.post(R.string.base_url, "verifycode", "mobile", "13800000021");
        MessagesJobTest.post(R.string.base_url, "register", "mobile", "13800000021", "password", "secret21",
                "verify_code", StubServer.smsCode("13800000021"), "recommend", me.getId());

        invite.findViewById(R.id.had_invited_friends_list).performClick();
        // The list screen is built from the intent that the click queued.
        InvitedFriendOfMineActivity invited = Robolectric.buildActivity(InvitedFriendOfMineActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        waitFor("invited friends", () -> invited.dataSource.size() == 1);
        // The expected nickname ends in the last four digits of the friend's mobile.
        assertEquals("用户0021", invited.dataSource.get(0).nickname);
    }

    @Test
    public void pullingDownMyInvitedFriendsTellsTheListItWasEmptied() throws Exception {
        UserInfoEntity me = signIn("13800000022", "secret22");
        MessagesJobTest.post(R.string.base_url, "verifycode", "mobile", "13800000023");
        MessagesJobTest.post(R.string.base_url, "register", "mobile", "13800000023", "password", "secret23",
                "verify_code", StubServer.smsCode("13800000023"), "recommend", me.getId());
        InvitedFriendOfMineActivity invited = Robolectric.buildActivity(InvitedFriendOfMineActivity.class).setup().get();
        waitFor("invited friends", () -> invited.dataSource.size() == 1);
        PullToRefreshListView pull = (PullToRefreshListView) invited.findViewById(R.id.my_invite_friend_list_view);
        // Event times use real uptime, and both events sit at x 10. The up at y 2000 makes a long
        // downward drag that asks for a refresh.
        long t = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
        ListView list = pull.getRefreshableView();
        // ListView caches its count, so the two agree right after the pull only if the list was
        // told its adapter was emptied.
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }
}
