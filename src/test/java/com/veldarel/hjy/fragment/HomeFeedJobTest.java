package com.veldarel.hjy.fragment;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.tt.HomeRecommendSearchResult;
import com.veldarel.hjy.tt.HomeRecommentUserActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the home tab loads the discovery feed; the recommended-users screen lists users and opens the search. */
public class HomeFeedJobTest extends AppTest {

    @Test
    public void homeTabShowsDiscoveryFeedFromServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signIn("13800000011", "secret11");
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        FragmentDiscovery discovery = FragmentHomeNew.newFragment.fragmentToday;
        RecyclerView grid = (RecyclerView) discovery.getView().findViewById(R.id.grid_view);
        waitFor("discovery feed", () -> grid.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, discovery.recommed_view.getVisibility());
        assertTrue(discovery.ll_recommend_user.getChildCount() > 0);

        HomeRecommentUserActivity users = Robolectric.buildActivity(HomeRecommentUserActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) users.findViewById(R.id.data_listview)).getRefreshableView();
        waitFor("recommended users", () -> list.getAdapter().getCount() > 2);
        users.findViewById(R.id.search_layout).performClick();
        assertEquals(HomeRecommendSearchResult.class.getName(),
                shadowOf(users).getNextStartedActivity().getComponent().getClassName());
    }
}
