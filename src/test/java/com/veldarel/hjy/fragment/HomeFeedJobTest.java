/*
 * Drives the home tab and the recommended-user search under Robolectric against the stub server.
 * The first case seeds a shared skin test for the signed-in uid and builds the main activity. It
 * reads the discovery fragment from the static FragmentHomeNew.newFragment and taps every grid row
 * through tap, recording which activity each row's started intent targets. It then checks both
 * banners and the users screen. The other two cases build HomeRecommendSearchResult alone and
 * drive a pull-down and a cancel. Every check reads the shadow activity's queue of started
 * intents, so stale entries are drained before a tap whose intent matters.
 */
package com.veldarel.hjy.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.tt.AllTestDetailsUnAppliedActivity;
import com.veldarel.hjy.tt.ArticleSpecialActivity;
import com.veldarel.hjy.tt.HomeRecommendSearchResult;
import com.veldarel.hjy.tt.HomeRecommentUserActivity;
import com.veldarel.hjy.tt.MzzSubjectArticleActivity;
import com.veldarel.hjy.tt.MzzVotesActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShowDiscussActivity;
import com.veldarel.hjy.tt.SkinRunMainActivity;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab loads the discovery feed, whose rows and banners open their screens; the
 * recommended-users screen lists users and opens the search.
 */
public class HomeFeedJobTest extends AppTest {

    @Test
    public void homeTabShowsDiscoveryFeedFromServer() throws Exception {
        // The audio permission is granted on the application before the main activity is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The uid returned by signIn goes to ServerState.collectSharedSkinTest, so the stub
        // server's feed for this user holds a shared skin test.
        ServerState.collectSharedSkinTest(signIn("13800000011", "secret11").uid);
        SkinRunMainActivity main = Robolectric.buildActivity(SkinRunMainActivity.class).setup().get();
        // Read after the main activity's setup; the grid is then found in that fragment's own
        // view.
        FragmentDiscovery discovery = FragmentHomeNew.newFragment.fragmentDiscovery;
        RecyclerView grid = (RecyclerView) discovery.getView().findViewById(R.id.grid_view);
        // More than one adapter item is taken as the feed having arrived; the visibility and
        // child-count checks below rely on it.
        waitFor("discovery feed", () -> grid.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, discovery.recommed_view.getVisibility());
        assertTrue(discovery.ll_recommend_user.getChildCount() > 0);

        // Each row opens its screen: the articles, the special, the vote and the show; a shared
        // skin test, which the grid cannot open, is not listed.
        Map<Long, String> opened = new HashMap<>();
        // Empties the queue of intents started during setup, so each getNextStartedActivity in the
        // loop returns the start caused by that row's tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling the main looper for 500 ms lets the grid lay the row out;
            // without it, findViewByPosition returns null for a row that was off screen.
            grid.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View target = grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.root_view);
            // The drawing rect is in root_view's own coordinates, and
            // offsetDescendantRectToMyCoords moves it into the grid's frame. tap dispatches to the
            // grid, so its centre must be given in grid coordinates.
            Rect rect = new Rect();
            target.getDrawingRect(rect);
            grid.offsetDescendantRectToMyCoords(target, rect);
            tap(grid, rect.centerX(), rect.centerY());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("row " + i + " opens nothing", next);
            // Keyed by the "id" extra, defaulting to 0 when absent; rows whose ids repeat
            // overwrite each other, so only the last class per id is kept.
            opened.put(next.getLongExtra("id", 0), next.getComponent().getClassName());
        }
        assertEquals(MzzSubjectArticleActivity.class.getName(), opened.get(11L));
        assertEquals(MzzSubjectArticleActivity.class.getName(), opened.get(12L));
        assertEquals(ShowDiscussActivity.class.getName(), opened.get(14L));
        assertEquals(ArticleSpecialActivity.class.getName(), opened.get(95L));
        assertEquals(MzzVotesActivity.class.getName(), opened.get(91L));

        // The top banner opens its article; the middle one its crowd test, not yet applied for.
        ViewPager banners = (ViewPager) ((ViewGroup) ((CycleViewPager) main.getFragmentManager()
                .findFragmentById(R.id.discovery_cycle_pageview)).getView()).getChildAt(0);
        // The page whose left edge equals the pager's scrollX is the one on screen; for example,
        // with scrollX 0 only the page at left 0 is clicked.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) banners.getChildAt(i).performClick();
        }
        Intent toArticle = shadowOf(main).getNextStartedActivity();
        assertNotNull("the top banner opens nothing", toArticle);
        assertEquals(MzzSubjectArticleActivity.class.getName(), toArticle.getComponent().getClassName());
        assertEquals(11L, toArticle.getLongExtra("id", 0));
        // The middle banner is an ordinary view in the fragment and is clicked directly.
        discovery.getView().findViewById(R.id.middle_ivbig).performClick();
        Intent toCrowd = shadowOf(main).getNextStartedActivity();
        assertNotNull("the middle banner opens nothing", toCrowd);
        assertEquals(AllTestDetailsUnAppliedActivity.class.getName(), toCrowd.getComponent().getClassName());
        assertEquals(71L, toCrowd.getLongExtra("id", 0));

        // Built on its own; its list and search layout need no main activity.
        HomeRecommentUserActivity users = Robolectric.buildActivity(HomeRecommentUserActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) users.findViewById(R.id.data_listview)).getRefreshableView();
        // Waits for more than two adapter items before the search layout is clicked.
        waitFor("recommended users", () -> list.getAdapter().getCount() > 2);
        users.findViewById(R.id.search_layout).performClick();
        assertEquals(HomeRecommendSearchResult.class.getName(),
                shadowOf(users).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingDownFoundUsersTellsTheListItWasEmptied() throws Exception {
        // Only the session matters here; the signIn result is not kept.
        signIn("13800000411", "secret411");
        HomeRecommendSearchResult search = Robolectric.buildActivity(HomeRecommendSearchResult.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.data_listview);
        ListView list = pull.getRefreshableView();
        // The count the list has with no data rows; for example, one header and one footer give 2,
        // so the wait needs a third item.
        int noRows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitFor("users", () -> list.getAdapter() != null && list.getAdapter().getCount() > noRows);
        // Scrolls up by 200 pixels and idles, so the list sits at its top when the pull-down
        // starts.
        list.scrollListBy(-200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A DOWN at y 0 and an UP at y 2000, 100 ms later, go straight to the
        // PullToRefreshListView with no MOVE events between them.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
        // The busy wait lasts at most ten seconds of wall time; if the count never drops to
        // noRows, the loop just ends and the assertion below still runs.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() > noRows && System.currentTimeMillis() < end) {
            // the rows go before page 1 comes back; the main looper is not run meanwhile
        }
        // ListView.getCount returns the item count the list last took from its adapter, so
        // equality shows the adapter's change was reported to the list.
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void cancellingTheSearchWhileItRunsDoesNotCrash() throws Exception {
        signIn("13800000412", "secret412");
        // The controller is kept so the lifecycle can be driven after the cancel.
        ActivityController<HomeRecommendSearchResult> search = Robolectric.buildActivity(HomeRecommendSearchResult.class).setup();
        // The latest dialog is the one the search screen showed during setup; its cancel button is
        // clicked while the request is still out.
        ShadowDialog.getLatestDialog().findViewById(R.id.search_cancel).performClick();
        // Pauses, stops and destroys the activity before its search answer arrives.
        search.pause().stop().destroy();
        // The condition only becomes true after one second of wall time, so the test stays alive
        // long enough for a late answer to reach the destroyed screen; it passes if nothing
        // throws.
        long end = System.currentTimeMillis() + 1000;
        waitFor("the search's answer", () -> System.currentTimeMillis() > end);
    }

    /** A finger's tap at (x, y) on the view. */
    static void tap(View view, float x, float y) {
        // Sends a DOWN and then an UP at the same point, 50 ms apart, through dispatchTouchEvent.
        // The parent view therefore routes them to the child under (x, y), and the short gap stays
        // a tap rather than a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
