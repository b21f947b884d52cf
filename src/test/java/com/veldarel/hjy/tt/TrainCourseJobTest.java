/*
 * Tests the training-course screens and their fragments against the stub server, and provides
 * helpers that other test classes call. show hosts a fragment in a bare FragmentActivity. For the
 * two course-list fragments, it also waits until rows arrive. courses and list reach the ListView
 * inside a pull-to-refresh view, and rows counts its entries without headers or footers. trained
 * reports a watched video through the presenter the player uses, runs it on HttpBuilder's
 * executor, and waits for the answer. pullUp fakes a scroll to the list end followed by an upward
 * drag.
 */
package com.veldarel.hjy.tt;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.http.service.presenter.SkinTrainWithBeginAndEndPresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.SkinTrainInfoData;
import com.veldarel.hjy.fragment.FragmentPlanData;
import com.veldarel.hjy.fragment.FragmentVideoPlan;
import com.veldarel.hjy.fragment.FragmentVideoSingle;
import com.veldarel.hjy.fragment.FragmentWeekData;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Training courses (TrainVideoActivity, VideoRecommendedActivity plan and single videos,
 * TrainCourseDetailActivity, TrainCourseJoinUserListActivity, FragmentPlanData, FragmentWeekData).
 */
public class TrainCourseJobTest extends AppTest {

    /**
     * Walks the course list, the recommended pages and a course detail, then checks the joined
     * users and the user's totals after one reported video.
     */
    @Test
    public void browseCoursesThenMyTrainingData() throws Exception {
        signIn("13800000391", "secret1");
        TrainVideoActivity courses = Robolectric.buildActivity(TrainVideoActivity.class).setup().get();
        ListView list = list(courses.findViewById(R.id.videoDataList));
        // rows leaves out header and footer views, so 2 means two courses.
        waitFor("courses", () -> rows(list) == 2);

        // add_course is called directly, and the recommended screen is built from the intent it
        // started.
        courses.add_course();
        VideoRecommendedActivity recommended = Robolectric.buildActivity(VideoRecommendedActivity.class,
                shadowOf(courses).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewPager) recommended.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Its two pages (shown here one after the other): the plan courses and the single videos.
        assertEquals(1, rows(courses(show(new FragmentVideoPlan()))));
        assertEquals(1, rows(courses(show(new FragmentVideoSingle()))));

        // Clicking position 1 must start the detail screen with tid 101 in its extras.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(courses).getNextStartedActivity();
        assertEquals(101L, detail.getLongExtra("tid", 0));
        TrainCourseDetailActivity course = Robolectric.buildActivity(TrainCourseDetailActivity.class, detail).setup().get();
        // The detail is ready only when both the course title and its two day rows have loaded.
        waitFor("course days", () -> "七日紧致面部操".equals(course.train_name.getText().toString()) && rows(course.realListView) == 2);

        // The user trains the first video of the plan, as the player reports it.
        trained(101, 1011, 10111);
        // After the report, course 101's joined-user list must hold one user, and the detail
        // button must show the continue-training text.
        TrainCourseJoinUserListActivity joined = Robolectric.buildActivity(TrainCourseJoinUserListActivity.class,
                new Intent().putExtra("tid", 101L)).setup().get();
        ListView users = list(joined.findViewById(R.id.videoDataList));
        waitFor("who joined", () -> rows(users) == 1);
        TrainCourseDetailActivity again = Robolectric.buildActivity(TrainCourseDetailActivity.class, detail).setup().get();
        waitFor("course again", () -> rows(again.realListView) == 2);
        assertEquals("继续训练", again.is_join_txt.getText().toString());

        Fragment planData = show(FragmentPlanData.newInstance("FragmentPlanData"));
        // The totals after one video: one action count, "2" minutes (trimmed, since the text may
        // be padded) and one day.
        waitFor("my training data", () -> "1次".equals(((TextView) planData.getView().findViewById(R.id.txt_action_count)).getText().toString()));
        assertEquals("2", ((TextView) planData.getView().findViewById(R.id.txt_minutes)).getText().toString().trim());
        assertEquals("1天", ((TextView) planData.getView().findViewById(R.id.txt_day_count)).getText().toString());
        Fragment week = show(FragmentWeekData.newInstance("FragmentWeekData"));
        week.getView().findViewById(R.id.tv_buy_devices).performClick();
        // The week page's buy-devices button must start the purchase screen.
        assertEquals(PurchaseDeviceNewActivity.class.getName(), shadowOf(week.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingUpAgainAfterAnEmptyPageAsksForThatPageAgain() throws Exception {
        signIn("13800000392", "secret2");
        // RECORD_AUDIO is granted before the main screen is set up, ahead of hosting the
        // single-video page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        Fragment single = show(new FragmentVideoSingle());
        // requests gives the request bodies recorded under this key, and the waits below poll its
        // size as new ones arrive.
        List<String> asked = ServerState.requests("train_course base");
        pullUp(single);
        waitFor("page 2 asked", () -> asked.size() == 1);
        // a pull is taken again once the empty page 2 has come back
        waitFor("asked again", () -> {
            pullUp(single);
            return asked.size() >= 2;
        });
        assertTrue(asked.get(1), asked.get(1).contains("\"page\":2"));
    }

    /** Scrolled to the end of the list, then pulled up past it. */
    static void pullUp(Fragment page) {
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) page.getView().findViewById(R.id.videoDataList);
        ListView list = courses(page);
        // Selecting the last row and then scrolling 200 pixels past it puts the list at its end,
        // so a drag counts as a pull-up.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollListBy(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Down at y 2000 and up at y 0, 100 ms apart, makes an upward drag of 2000 pixels.
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2000, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 0, 0));
    }

    /** Hosts a page on its own and waits for its first load; a course page returns its list. */
    static Fragment show(Fragment page) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so getView is available on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Only the course pages are awaited; other fragments return at once, and callers wait for
        // their own data.
        if (page instanceof FragmentVideoPlan || page instanceof FragmentVideoSingle) {
            waitFor("courses of the page", () -> rows(courses(page)) > 0);
        }
        return page;
    }

    static ListView courses(Fragment page) {
        return list(page.getView().findViewById(R.id.videoDataList));
    }

    static ListView list(android.view.View pullToRefresh) {
        return (ListView) ((PullToRefreshBase<?>) pullToRefresh).getRefreshableView();
    }

    static int rows(ListView list) {
        // Example: an adapter of 12 with one header and one footer gives 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Reports a trained video as TrainCourseVideoPlayActivity does when it starts one. */
    static void trained(long tid, long did, long vid) throws Exception {
        // The presenter's callback sets this reference from the executor thread, and waitFor polls
        // it until it is non-null.
        AtomicReference<BaseEntity> answer = new AtomicReference<>();
        SkinTrainInfoData model = new SkinTrainInfoData();
        model.setAction_(HttpAction.TRAIN_VIDEO_DETAILS);
        model.setTid(tid);
        model.setDid(did);
        model.setVid(vid);
        // The report is for day 1 of the course, matching the single-day totals checked later.
        model.setDay_number(1);
        HttpBuilder.executorService.execute(new SkinTrainWithBeginAndEndPresenter(answer::set).getHttpRunnable(TrunkApplication.ctx, model));
        waitFor("video reported", () -> answer.get() != null);
    }
}
