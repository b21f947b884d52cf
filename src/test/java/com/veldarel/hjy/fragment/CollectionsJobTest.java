/*
 * Drives the collection screens end to end, as Robolectric activities against the test server. A
 * brand is collected on its library page, then listed and deleted in MyCollectActivity_2's brand
 * fragment. A collected skin test shows today's date and can be liked, and following from a
 * collected show sticks. A pull-down replaces the empty-brand placeholder, and a show can be
 * uncollected from the home feed. Each test signs in its own account and seeds server data through
 * ServerState or MessagesJobTest.post. It then waits on the main looper for the screens'
 * asynchronous loads. Fragments are reached through static fields or the activity's fragment
 * manager.
 */
package com.veldarel.hjy.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.tt.FollowJobTest;
import com.veldarel.hjy.tt.MessagesJobTest;
import com.veldarel.hjy.tt.MyCollectActivity_2;
import com.veldarel.hjy.tt.ProductionBrandLibraryActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A brand is collected, listed by name under my collections and removed there; a collected skin test shows its day. */
public class CollectionsJobTest extends AppTest {

    @Test
    public void collectBrandThenRemoveItFromMyCollections() throws Exception {
        // The server gets a shared skin test collected for this user's uid, which the tests
        // fragment lists later on.
        ServerState.collectSharedSkinTest(signIn("13800000018", "secret18").uid);
        // Granted before SkinRunMainActivity is built, as in the home-feed test below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        ProductionBrandLibraryActivity brand = Robolectric.buildActivity(ProductionBrandLibraryActivity.class,
                new Intent().putExtra("bid", 41L)).setup().get();
        // Both views are looked up before any click. collected must turn visible once the server
        // confirms the collection.
        View collect = brand.findViewById(R.id.collectionBtn);
        View collected = brand.findViewById(R.id.isCollected);
        // A title equal to the expected brand name shows the page has loaded, so the click below
        // acts on loaded data.
        waitFor("brand", () -> "水漾".equals(((TextView) brand.findViewById(R.id.title_name)).getText().toString()));
        collect.performClick();
        waitFor("collected", () -> collected.getVisibility() == View.VISIBLE);

        Robolectric.buildActivity(MyCollectActivity_2.class).setup();
        // The brand fragment is read through its static field rather than through the fragment
        // manager.
        FragmentCollectionOfBrand brands = FragmentCollectionOfBrand.fragmentCollectionOfBrand;
        ListView list = ((PullToRefreshListView) brands.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The new brand is expected at adapter position 1 of 2, and it must carry post_id 41 and
        // the brand's name.
        waitFor("my brands", () -> list.getAdapter().getCount() == 2);
        assertEquals(41, ((CollectEntity) list.getAdapter().getItem(1)).getPost_id());
        assertEquals("水漾", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.brand_name)).getText().toString());
        // The long click at position 1 opens a confirmation dialog. FollowJobTest.clickButton
        // presses the button with the given label, and the list must drop to one item after the
        // server deletes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        FollowJobTest.clickButton(ShadowDialog.getLatestDialog(), "是");
        waitFor("removed", () -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // The tests fragment sits in the same fragment manager as the brand fragment and is found
        // by its type.
        FragmentCollectionOfTest tests = (FragmentCollectionOfTest) brands.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentCollectionOfTest).findFirst().get();
        ListView shared = ((PullToRefreshListView) tests.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // More rows than headers plus footers means data has arrived, and the first data row sits
        // at getHeaderViewsCount().
        waitFor("my collected tests", () -> shared.getAdapter().getCount() > shared.getHeaderViewsCount() + shared.getFooterViewsCount());
        // The shown publish time must equal today's date in yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) shared.getAdapter()
                .getView(shared.getHeaderViewsCount(), null, shared).findViewById(R.id.textViewPublishTime)).getText().toString());
    }

    @Test
    public void likeACollectedSkinTestRaisesItsCount() throws Exception {
        ServerState.collectSharedSkinTest(signIn("13800000118", "secret118").uid);
        ActivityController<MyCollectActivity_2> collections = Robolectric.buildActivity(MyCollectActivity_2.class).setup();
        FragmentCollectionOfTest tests = (FragmentCollectionOfTest) collections.get().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof FragmentCollectionOfTest).findFirst().get();
        ListView shared = ((PullToRefreshListView) tests.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitFor("my collected tests", () -> shared.getAdapter().getCount() > shared.getHeaderViewsCount() + shared.getFooterViewsCount());
        CollectEntity skinTest = (CollectEntity) shared.getAdapter().getItem(shared.getHeaderViewsCount());
        // The count read before the click gives the expected label, so a count of 3 must read as 4
        // afterwards.
        int before = skinTest.getPraise_count();
        View row = shared.getAdapter().getView(shared.getHeaderViewsCount(), null, shared);
        // The label is checked right after the click, with no wait, so the row must update its
        // entity and its text at once.
        row.findViewById(R.id.LinearLayoutSupport).performClick();
        assertEquals("赞 " + (before + 1), ((TextView) row.findViewById(R.id.tvSupportNum)).getText().toString());
        // getIspraise must become 1 on the same entity object the adapter holds.
        assertEquals(1, skinTest.getIspraise());
        collections.pause().stop().destroy();
    }

    @Test
    public void followingFromACollectedShowStaysFollowedWhenItsRowIsShownAgain() throws Exception {
        signIn("13800000318", "secret318");
        // Collects post 14 with objtype 4 on the server before the screen loads, so it appears as
        // the first data row.
        MessagesJobTest.post(R.string.my_collect_url, "addfavorite", "post_id", 14, "objtype", 4);
        ActivityController<MyCollectActivity_2> collections = Robolectric.buildActivity(MyCollectActivity_2.class).setup();
        FragmentCollectionOfTest tests = (FragmentCollectionOfTest) collections.get().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof FragmentCollectionOfTest).findFirst().get();
        ListView shared = ((PullToRefreshListView) tests.getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitFor("my collected show", () -> shared.getAdapter().getCount() > shared.getHeaderViewsCount() + shared.getFooterViewsCount());
        // The view is fetched again after the click, so the check covers a freshly bound row. That
        // row must read as followed and have no click listener.
        shared.getAdapter().getView(shared.getHeaderViewsCount(), null, shared).findViewById(R.id.tvAttention).performClick();
        View again = shared.getAdapter().getView(shared.getHeaderViewsCount(), null, shared).findViewById(R.id.tvAttention);
        assertEquals("已关注", ((TextView) again).getText().toString());
        assertEquals(false, again.hasOnClickListeners());
        collections.pause().stop().destroy();
    }

    @Test
    public void placeholderGoesWhenAPullDownBringsBrands() throws Exception {
        signIn("13800000019", "secret19");
        ActivityController<MyCollectActivity_2> mine = Robolectric.buildActivity(MyCollectActivity_2.class).setup();
        FragmentCollectionOfBrand brands = FragmentCollectionOfBrand.fragmentCollectionOfBrand;
        View placeholder = brands.getView().findViewById(R.id.no_my_message);
        // This account starts with no brands, which the visible placeholder shows.
        waitFor("no brands", () -> placeholder.getVisibility() == View.VISIBLE);
        ProductionBrandLibraryActivity brand = Robolectric.buildActivity(ProductionBrandLibraryActivity.class,
                new Intent().putExtra("bid", 41L)).setup().get();
        waitFor("brand", () -> "水漾".equals(((TextView) brand.findViewById(R.id.title_name)).getText().toString()));
        brand.findViewById(R.id.collectionBtn).performClick();
        waitFor("collected", () -> brand.findViewById(R.id.isCollected).getVisibility() == View.VISIBLE);
        PullToRefreshListView pull = (PullToRefreshListView) brands.getView().findViewById(R.id.pullToRefreshListView);
        // onPullDownToRefresh is called directly instead of through a gesture. The reload must
        // bring 2 items and hide the placeholder.
        brands.onPullDownToRefresh(pull);
        waitFor("my brands", () -> pull.getRefreshableView().getAdapter().getCount() == 2);
        assertEquals(View.GONE, placeholder.getVisibility());
        mine.destroy();
    }

    @Test
    public void uncollectingAFollowedShowOnTheHomeFeedRemovesIt() throws Exception {
        signIn("13800000218", "secret218");
        // Follows user 2 and collects post 14 through the app's own endpoints, so the followed
        // feed has a collected show.
        MessagesJobTest.post(R.string.home_list, "follow", "fid", 2);
        MessagesJobTest.post(R.string.my_collect_url, "addfavorite", "post_id", 14, "objtype", 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        // The attention fragment comes from FragmentHomeNew's static newFragment, which is created
        // when SkinRunMainActivity is set up.
        FragmentAttention attention = FragmentHomeNew.newFragment.fragmentAttention;
        PullToRefreshListView pull = (PullToRefreshListView) attention.getView().findViewById(R.id.data_listview);
        ListView list = pull.getRefreshableView();
        attention.onPullDownToRefresh(pull);
        waitFor("followed show", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // A tap on collectContain in the first data row uncollects it. The wait then polls the
        // server's favourites of type 0 until the data array is empty.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.collectContain).performClick();
        waitFor("uncollected", () -> MessagesJobTest.post(R.string.my_collect_url, "getmyfavorite", "type", 0).getAsJsonArray("data").size() == 0);
    }
}
