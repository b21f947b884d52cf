/*
 * Drives the skin-test history, the analysis report and the face-analysis request against the
 * server after signing in and uploading readings. Readings go up through
 * PostAndGetSkinResultPresenter on HttpBuilder's shared executor. The upload helper blocks in
 * waitFor until the presenter's callback fills an AtomicReference, so screens built afterwards
 * find the data already stored. todaysList is called on a set-up history activity: it waits for
 * today's calendar mark before tapping, and the day's list is read only after that tap.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.http.service.presenter.GetLastTimeSkinTestDataPresenter;
import com.app.http.service.presenter.PostAndGetSkinResultPresenter;
import com.wefika.calendar.widget.DayView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.GetLastTimeSkinTestEntity;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Period;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A T-zone skin test shows on today's page of the history, with the user's age, and in
 * the face analysis; a later hands test (area B) goes to the hands analysis alone.
 */
public class SkinHistoryJobTest extends AppTest {

    @Test
    public void todaysTestIsListedDetailedAndAnalysed() throws Exception {
        signIn("13800000022", "secret22");
        MessagesJobTest.post(R.string.base_url, "update", "birthday", "1990-03-15");
        // Whole years from the birthday to today, so on any day before 15 March it is one less
        // than the difference of the two years; both the detail popup and the face-analysis base
        // are checked against this value.
        int age = Period.between(java.time.LocalDate.of(1990, 3, 15), java.time.LocalDate.now()).getYears();
        // An area-T reading of water 55.97, oil 16.59 and elasticity 26.74; the row below shows
        // water and oil rounded to whole percent, 55.97 to 56% and 16.59 to 17%.
        upload("T", 55.97f, 16.59f, 26.74f);

        SkinTestHistoryDataActivity history = Robolectric.buildActivity(SkinTestHistoryDataActivity.class).setup().get();
        LinearLayout days = todaysList(history);
        // The list fills after the day tap, not during it, so its size is polled; exactly one row
        // means only this upload is on today's page.
        waitFor("day list", () -> days.getChildCount() == 1);
        View row = days.getChildAt(0);
        assertEquals("完成了T区测试", ((TextView) row.findViewById(R.id.tv_test_title)).getText().toString());
        assertEquals("56%", ((TextView) row.findViewById(R.id.tv_test_value1)).getText().toString());
        assertEquals("17%", ((TextView) row.findViewById(R.id.tv_test_value2)).getText().toString());
        // Tapping the row asks for its detail and opens a popup whose real-age field must equal
        // the age computed from the birthday.
        row.performClick();
        waitFor("detail popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals(String.valueOf(age), ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_realage_no)).getText().toString());

        // Uploaded only after the history checks, so that the day list above still held one row;
        // this area-B reading feeds the hands analysis and not the face advice.
        upload("B", 70f, 30f, 60f);

        TestAnalysisReportActivity report = Robolectric.buildActivity(TestAnalysisReportActivity.class).setup().get();
        TextView advice = (TextView) report.findViewById(R.id.skin_advice_content);
        waitFor("face analysis", () -> advice.getText().length() > 0);
        // the server's advice for a score under 60
        assertEquals("注意补水保湿", advice.getText().toString());
        ((RadioButton) report.findViewById(R.id.radioHandsAnalysis)).setChecked(true);
        // Checking the hands radio button switches the report to its second fragment, index 1 in
        // the fragment manager, whose own advice view is read here.
        TextView handsAdvice = (TextView) report.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.skin_advice_content);
        waitFor("hands analysis", () -> handsAdvice.getText().length() > 0);
        // the server's advice for the hands test's score of 76.7
        assertEquals("保持清洁与保湿", handsAdvice.getText().toString());
        AtomicReference<GetLastTimeSkinTestEntity> face = new AtomicReference<>();
        GetLastTimeSkinTestEntity ask = new GetLastTimeSkinTestEntity();
        ask.setAction(HttpAction.FACE_TYPE);
        // Runs the face-analysis request with the FACE_TYPE action directly on the shared
        // executor; the callback stores the reply so its age can be compared with the one from the
        // birthday.
        HttpBuilder.executorService.execute(new GetLastTimeSkinTestDataPresenter(face::set).getHttpRunnable(RuntimeEnvironment.getApplication(), ask));
        waitFor("face analysis base", () -> face.get() != null);
        assertEquals(age, face.get().getAge());
    }

    @Test
    public void aDetailArrivingAfterTheScreenIsGoneShowsNoPopup() throws Exception {
        signIn("13800000122", "secret122");
        upload("T", 55.97f, 16.59f, 26.74f);
        ActivityController<SkinTestHistoryDataActivity> history = Robolectric.buildActivity(SkinTestHistoryDataActivity.class).setup();
        LinearLayout days = todaysList(history.get());
        // The cast relies on HttpBuilder.executorService being a ThreadPoolExecutor, whose active
        // and completed task counts tell when the detail request has run.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpBuilder.executorService;
        // Also waiting for no active task means the list-loading work is finished, so the
        // completed count taken next can only be raised by the detail request.
        waitFor("day list", () -> days.getChildCount() == 1 && pool.getActiveCount() == 0);
        long before = pool.getCompletedTaskCount();
        days.getChildAt(0).performClick();
        // the system destroys the screen (as when the phone turns) before the reply comes
        history.pause().stop().destroy();
        waitFor("the detail reply", () -> pool.getCompletedTaskCount() > before);
        // The finished task's reply may still be queued on the main looper; idling runs it, so the
        // null check sees what the destroyed screen did with it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void anEnvironmentTestListsItsUltraviolet() throws Exception {
        signIn("13800000222", "secret222");
        UpLoadSkinResultEntity reading = new UpLoadSkinResultEntity();
        reading.setTemperature("25");
        reading.setHumidity("40");
        reading.setUltraviolet("3");
        // Type 1 marks this environment reading, which carries temperature, humidity and
        // ultraviolet instead of water, oil and elasticity; its day row shows ultraviolet in the
        // third column.
        reading.setTest_type(1);
        AtomicReference<GetResultEntity> uploaded = new AtomicReference<>();
        HttpBuilder.executorService.execute(() -> new PostAndGetSkinResultPresenter(uploaded::set)
                .doPost(RuntimeEnvironment.getApplication(), reading));
        waitFor("upload", () -> uploaded.get() != null);
        SkinTestHistoryDataActivity history = Robolectric.buildActivity(SkinTestHistoryDataActivity.class).setup().get();
        LinearLayout days = todaysList(history);
        waitFor("day list", () -> days.getChildCount() == 1);
        assertEquals("紫外线", ((TextView) days.getChildAt(0).findViewById(R.id.tv_test_colum3)).getText().toString());
        assertEquals("3", ((TextView) days.getChildAt(0).findViewById(R.id.tv_test_value3)).getText().toString());
    }

    /** Taps today in the history screen's calendar once its marks are in; the day's list shows it. */
    private static LinearLayout todaysList(SkinTestHistoryDataActivity history) throws Exception {
        // The calendar tags each DayView with its joda LocalDate, so today's cell is found by tag;
        // isHasMark turns true once the month's tested days have been marked, and only then is the
        // cell tapped.
        DayView today = (DayView) history.findViewById(R.id.calendar).findViewWithTag(LocalDate.now());
        waitFor("the month's marks", today::isHasMark);
        today.performClick();
        return (LinearLayout) history.findViewById(R.id.history_ll);
    }

    private static void upload(String area, float water, float oil, float elasticity) throws Exception {
        UpLoadSkinResultEntity reading = new UpLoadSkinResultEntity();
        reading.setWater(water);
        reading.setOil(oil);
        reading.setElasticity(elasticity);
        reading.setArea(area);
        // Type 0 with water, oil, elasticity and an area is the skin reading; the wait below
        // returns only after the presenter's callback has delivered the server's GetResultEntity.
        reading.setTest_type(0);
        AtomicReference<GetResultEntity> uploaded = new AtomicReference<>();
        HttpBuilder.executorService.execute(() -> new PostAndGetSkinResultPresenter(uploaded::set)
                .doPost(RuntimeEnvironment.getApplication(), reading));
        waitFor("upload", () -> uploaded.get() != null);
    }
}
