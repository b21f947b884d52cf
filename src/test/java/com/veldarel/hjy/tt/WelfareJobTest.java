/*
 * Drives the welfare screens against the stub server. The welfare tab fills a header grid whose
 * item taps start the detail screen, and the join, help, my-welfare and winners screens follow
 * from the same welfare id. Other tests pull the grid down while offline, tap its header, pull the
 * today list down, and let a preview adapter's start countdown run out. Screens started by taps
 * are read back by next(), which consumes the shadow's queue of started intents in order.
 */
package com.veldarel.hjy.tt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshHeaderGridView;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.google.gson.Gson;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.adapter.WelfarePreviewListAdapter;
import com.veldarel.hjy.entitiy.WelfareDetailsEntity;
import com.veldarel.hjy.fragment.FragmentToday;
import com.veldarel.hjy.fragment.FragmentWelfareNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The welfare tab, a welfare's detail, joining one, my welfare and its winners, the rules. */
public class WelfareJobTest extends AppTest {

    @Test
    public void welfareTabDetailJoinAndMine() throws Exception {
        signIn("13800003201", "secret32");
        // RECORD_AUDIO is granted before the main activity is built. Any intents that still reach
        // the started queue, such as permission requests, are skipped by next().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SkinRunMainActivity main = Robolectric.buildActivity(SkinRunMainActivity.class).setup().get();
        // Idling the main looper runs what the activity posted during setup before the tab is
        // tapped.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.num_welfare).performClick();
        GridView grid = ((PullToRefreshHeaderGridView) FragmentWelfareNew.newFragment.getView()
                .findViewById(R.id.welfare_gridview)).getRefreshableView();
        // The count is of the adapter, so it leaves out the header cells.
        waitFor("welfare list", () -> grid.getAdapter().getCount() == 3);
        String title = ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_pro_name)).getText().toString();
        // The header row takes the first numColumns positions, two here, as the offline test's
        // count check shows. So position 3 is adapter item 1, the one whose title was just read.
        grid.performItemClick(null, 2 + 1, 0);
        Intent toDetail = next(main, WelfareDetailActivity.class);
        // The id is reused below as the welfare_id of the join screen built by hand; 0 would mean
        // the extra was missing.
        long id = toDetail.getLongExtra("welfare_id", 0);
        WelfareDetailActivity detail = Robolectric.buildActivity(WelfareDetailActivity.class, toDetail).setup().get();
        waitFor("detail", () -> title.contentEquals(detail.tv_title.getText()));
        detail.findViewById(R.id.add_buy_car).performClick();
        waitFor("in the cart", () -> "加入购物车成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", detail.card_count_txt.getText().toString());

        Intent toJoin = new Intent(RuntimeEnvironment.getApplication(), WelfareDetailsActivity.class).putExtra("welfare_id", id);
        WelfareDetailsActivity join = Robolectric.buildActivity(WelfareDetailsActivity.class, toJoin).setup().get();
        // Waiting on the loaded entity's id makes sure the join screen's answer has arrived before
        // its button is tapped.
        waitFor("welfare", () -> join.detailsEntity.getId() == id);
        join.findViewById(R.id.once_more_again).performClick();
        waitFor("joined", () -> "恭喜小主,投票成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Idles so that what the vote answer posted has run before help is tapped.
        shadowOf(join.getMainLooper()).idle();
        join.findViewById(R.id.welfareHelp).performClick();
        assertEquals(WelfareHelpActivity.class.getName(), next(join, WelfareHelpActivity.class).getComponent().getClassName());

        WelfareOfMineInMainActivity mine = Robolectric.buildActivity(WelfareOfMineInMainActivity.class).setup().get();
        ListView joined = ((PullToRefreshListView) mine.findViewById(R.id.welfareDataList)).getRefreshableView();
        // Header rows are subtracted so the check counts only joined welfares, one after the vote
        // above.
        waitFor("my welfare", () -> joined.getCount() - joined.getHeaderViewsCount() == 1);
        joined.performItemClick(null, joined.getHeaderViewsCount(), 0);
        WelfareAwardedListActivity winners = Robolectric.buildActivity(WelfareAwardedListActivity.class,
                next(mine, WelfareAwardedListActivity.class)).setup().get();
        waitFor("winners page", () -> title.contentEquals(winners.next_welfare_title.getText()));
    }

    /** A pull-down with no network ends its refresh and leaves the grid in step with the list it shows. */
    @Test
    public void offlinePullDownEndsTheRefresh() throws Exception {
        signIn("13800003202", "secret32");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<SkinRunMainActivity> main = Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        shadowOf(main.get().getMainLooper()).idle();
        main.get().findViewById(R.id.num_welfare).performClick();
        PullToRefreshHeaderGridView pull = (PullToRefreshHeaderGridView) FragmentWelfareNew.newFragment.getView()
                .findViewById(R.id.welfare_gridview);
        GridView grid = pull.getRefreshableView();
        waitFor("welfare list", () -> grid.getAdapter().getCount() == 3);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A down at y 0 and an up at y 2000 make a long downward drag on the pull view, which asks
        // for a refresh.
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 2000, 0));
        shadowOf(main.get().getMainLooper()).idle();
        // Child 0 of the pull view must be hidden again; this is how the end of the offline
        // refresh is checked.
        assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
        // The grid counts one header row of numColumns cells plus every adapter item. With two
        // columns and three items it must be 5.
        assertEquals(grid.getNumColumns() + grid.getAdapter().getCount(), grid.getCount());
        // Ends the activity through pause, stop and destroy before the next test.
        main.pause().stop().destroy();
    }

    /** A tap on the grid's header row, beside its two buttons, opens nothing; the first item opens itself. */
    @Test
    public void headerTapOpensNothing() throws Exception {
        signIn("13800003204", "secret32");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<SkinRunMainActivity> main = Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        shadowOf(main.get().getMainLooper()).idle();
        main.get().findViewById(R.id.num_welfare).performClick();
        GridView grid = ((PullToRefreshHeaderGridView) FragmentWelfareNew.newFragment.getView()
                .findViewById(R.id.welfare_gridview)).getRefreshableView();
        waitFor("welfare list", () -> grid.getAdapter().getCount() == 3);
        // Position 1 is the second header cell and must start nothing. Position 2 is adapter item
        // 0.
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 2, 0);
        // next() returns the first WelfareDetailActivity intent in the queue. A detail screen
        // started by the header tap would be met first, and its id compared here.
        assertEquals(((WelfareDetailsEntity) grid.getAdapter().getItem(0)).getId(),
                next(main.get(), WelfareDetailActivity.class).getLongExtra("welfare_id", 0));
        main.pause().stop().destroy();
    }

    /** A coming welfare whose start countdown runs out while it is listed shows the countdown that follows. */
    @Test
    public void comingWelfareRowMovesOnWhenItStarts() throws Exception {
        Activity activity = Robolectric.buildActivity(WelfareHelpActivity.class).setup().get();
        ArrayList<WelfareDetailsEntity> rows = new ArrayList<>();
        // starttime 1 leaves one second before the start. The expected 00:01:59 is 119 seconds,
        // one under the row's dzTime of 120.
        rows.add(new Gson().fromJson("{\"id\":1,\"title\":\"面膜\",\"starttime\":1,\"freeTime\":60,\"dzTime\":120,\"free_count\":4}",
                WelfareDetailsEntity.class));
        // The adapter keeps its Timer objects in schedueMap. Timers run on their own threads,
        // which is why the test waits on the entity rather than idling a looper.
        WelfarePreviewListAdapter adapter = new WelfarePreviewListAdapter(rows, activity);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        waitFor("start reached", () -> rows.get(0).getStarttime() <= 0);
        View row = adapter.getView(0, null, list);
        // Runs of whitespace are folded to one space and trimmed, so only the label's words and
        // numbers are compared.
        assertEquals("倒计时 00:01:59", ((TextView) row.findViewById(R.id.left_time)).getText().toString().replaceAll("\\s+", " ").trim());
        assertEquals("仅剩 4 件", ((TextView) row.findViewById(R.id.buy_count)).getText().toString().replaceAll("\\s+", " ").trim());
        // Each timer is cancelled so that no countdown runs on into later tests.
        for (Timer t : adapter.schedueMap.values()) {
            t.cancel();
        }
    }

    /** A pull-down on today's welfare list empties it with a change notice, so the list keeps in step with its rows. */
    @Test
    public void todayWelfarePullDownNotifiesTheList() throws Exception {
        signIn("13800003203", "secret32");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentToday today = FragmentToday.newInstance("FragmentToday");
        // commitNow attaches the fragment at once, so its view exists when it is read on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, today).commitNow();
        PullToRefreshListView pull = (PullToRefreshListView) today.getView().findViewById(R.id.welfareDataList);
        ListView list = pull.getRefreshableView();
        ArrayList<WelfareDetailsEntity> rows = new ArrayList<>();
        rows.add(new Gson().fromJson("{\"id\":1,\"title\":\"面膜\",\"starttime\":60}", WelfareDetailsEntity.class));
        // welfareIndex is handed one row directly, and the looper is idled so the list has taken
        // it before the pull.
        today.welfareIndex(rows);
        shadowOf(host.getMainLooper()).idle();
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 2000, 0));
        // ListView caches its item count. Right after the pull, with no idling, it can equal the
        // adapter's count only if the emptying was announced to the list.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        today.clearTimer();
    }

    /** The next screen of that class the activity started (earlier ones, such as permission requests, are dropped). */
    static Intent next(Activity from, Class<?> screen) {
        // Each call removes one intent from the shadow's queue, so intents passed over here are
        // gone for later calls.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("did not start " + screen.getSimpleName());
    }
}
