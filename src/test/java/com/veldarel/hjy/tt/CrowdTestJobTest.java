/*
 * Checks the crowd-test list, its detail pages and the countdown threads its rows start, reaching
 * AllTestActivity through the main screen's button as openCrowdTests does. The first test follows
 * an on-test row to the not-applied detail page, opens a closed test by id, and routes a pushed
 * status through AllTestPushActivity to the refused-application page. The second test compares
 * live threads named all_test_timer_ before the screen opens, after a row view is built, and after
 * the activity is destroyed. It therefore depends on the rows giving their timer threads that
 * name.
 */
package com.veldarel.hjy.tt;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.fragment.FragmentAllTesting;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The crowd tests on test, a test not yet applied for, a closed test, a refused application's page. */
public class CrowdTestJobTest extends AppTest {

    @Test
    public void listOpenDetailsAndPushedResults() throws Exception {
        signIn("13800003001", "secret30");
        AllTestActivity all = openCrowdTests().get();
        // FragmentAllTesting.newFragment is a static reference read after setup; the list is the
        // refreshable view inside its PullToRefreshListView.
        ListView testing = ((PullToRefreshListView) FragmentAllTesting.newFragment.getView().findViewById(R.id.allTestDataList)).getRefreshableView();
        // Header views are subtracted so the wait is for exactly two data rows.
        waitFor("crowd tests on test", () -> testing.getCount() - testing.getHeaderViewsCount() == 2);
        int first = testing.getHeaderViewsCount();
        // The first data row comes after the headers; its product name is read from a freshly
        // built row view so it can be compared with the detail page.
        String name = ((TextView) testing.getAdapter().getView(first, null, testing).findViewById(R.id.pro_name)).getText().toString();
        // performItemClick with a null view fires only the list's item listener; the started
        // intent is then taken from the activity's shadow.
        testing.performItemClick(null, first, 0);
        Intent toDetail = shadowOf(all).getNextStartedActivity();
        assertEquals(AllTestDetailsUnAppliedActivity.class.getName(), toDetail.getComponent().getClassName());
        AllTestDetailsUnAppliedActivity detail = Robolectric.buildActivity(AllTestDetailsUnAppliedActivity.class, toDetail).setup().get();
        waitFor("detail", () -> name.contentEquals(detail.pro_name_txt.getText()));
        // A test not yet applied for shows the time left, so its status must start with the
        // remaining-time prefix.
        assertTrue(detail.all_test_status.getText().toString().startsWith("剩余"));

        // Closed test 73 is opened directly by its id extra rather than through the list.
        Intent closed = new Intent(RuntimeEnvironment.getApplication(), AllTestDetailsFinishedActivity.class).putExtra("id", 73L);
        AllTestDetailsFinishedActivity finished = Robolectric.buildActivity(AllTestDetailsFinishedActivity.class, closed).setup().get();
        waitFor("closed test", () -> "防晒乳众测".contentEquals(finished.pro_name_txt.getText()));
        assertEquals("已结案", finished.all_test_status.getText().toString());

        // The push carries type, status and id as extras; status 3 for id "71" must route to the
        // refused-application page, whose intent WelfareJobTest.next takes.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), AllTestPushActivity.class)
                .putExtra("type", "go_crowdtest").putExtra("status", 3).putExtra("id", "71");
        AllTestPushActivity refused = Robolectric.buildActivity(AllTestPushActivity.class, push).setup().get();
        Intent toFailed = WelfareJobTest.next(refused, AllTestDetailsAppledFailedActivity.class);
        AllTestDetailsAppledFailedActivity failed = Robolectric.buildActivity(AllTestDetailsAppledFailedActivity.class, toFailed).setup().get();
        waitFor("failed page", () -> "保湿精华众测".contentEquals(failed.pro_name_txt.getText()));
    }

    @Test
    public void leavingTheCrowdTestsStopsTheRowCountdowns() throws Exception {
        signIn("13800003001", "secret30");
        // The snapshot is taken before the screen opens, so timer threads left over from earlier
        // tests are not counted as new.
        Set<Thread> before = countdowns();
        ActivityController<AllTestActivity> all = openCrowdTests();
        ListView testing = ((PullToRefreshListView) FragmentAllTesting.newFragment.getView().findViewById(R.id.allTestDataList)).getRefreshableView();
        waitFor("crowd tests on test", () -> testing.getCount() - testing.getHeaderViewsCount() == 2);
        // Building a row view starts its countdown, so the set must now hold a thread that was not
        // there before.
        testing.getAdapter().getView(testing.getHeaderViewsCount(), null, testing);
        assertFalse(before.containsAll(countdowns()));
        // Pause, stop and destroy must end every row timer; waitFor holds until no timer thread
        // outside the snapshot is left.
        all.pause().stop().destroy();
        waitFor("countdowns stopped", () -> before.containsAll(countdowns()));
    }

    /**
     * Scans every live thread from Thread.getAllStackTraces and keeps those named with the
     * all_test_timer_ prefix; each call builds a new set, so callers compare separate snapshots.
     */
    private static Set<Thread> countdowns() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("all_test_timer_")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** The main screen's crowd-test button opens AllTestActivity. */
    static ActivityController<AllTestActivity> openCrowdTests() {
        // The permission is granted before the main screen is built, so its setup runs with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SkinRunMainActivity main = Robolectric.buildActivity(SkinRunMainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.btn_activity)).setChecked(true);
        Intent toAll = WelfareJobTest.next(main, AllTestActivity.class);
        return Robolectric.buildActivity(AllTestActivity.class, toAll).setup();
    }
}
