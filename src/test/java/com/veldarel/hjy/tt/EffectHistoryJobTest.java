/*
 * Creates server data through presenters, then opens each screen that should show it and checks
 * what it displays. Presenter callbacks write into one AtomicReference that is cleared before each
 * call and polled with waitFor, so each step reads only its own answer. The upload runs on
 * HttpBuilder.executorService, while the other runnables are run on the calling thread. The first
 * test carries the bag id and record id from those answers into the history, report,
 * reading-picker and diary screens. The second test uploads with no bag id and finds the test
 * under MyTestActivity's second tab.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.http.service.presenter.AddMyToiletryBagPresenter;
import com.app.http.service.presenter.NewUploadEffectTestDataPresenter;
import com.wefika.calendar.widget.DayView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.EffectTestRecordEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.entitiy.NewEffectTestCallBackEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestDataEntity;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.mask.model.MaskTestDataEntity;
import com.veldarel.hjy.tt.mask.model.MaskTestDiaryDetailsMainActivity;
import com.veldarel.hjy.tt.mask.model.MaskTestMainActivity;
import com.veldarel.hjy.tt.mask.model.MaskTestDataEntityPresenter;
import com.veldarel.hjy.view.LineGraphicView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An uploaded effect test counts in its category's header, shows on its product's history
 * page, opens its report, and its readings can be picked for sharing in an experience; its shared
 * note shows its day and opens its discussion, also from the user's tests.
 */
public class EffectHistoryJobTest extends AppTest {

    @Test
    public void uploadedTestIsListedReportedAndPickable() throws Exception {
        signIn("13800000024", "secret24");
        // One holder is shared by every call in this test; each callback's argument overwrites
        // whatever it held.
        AtomicReference<Object> answer = new AtomicReference<>();
        ProductEntity serum = new ProductEntity();
        serum.setProductId(31);
        serum.setLocalImage("");
        serum.catid = 6;
        // Adds product 31 in category 6 to the bag; run() executes the request on this thread.
        new AddMyToiletryBagPresenter(answer::set).getHttpRunnable(RuntimeEnvironment.getApplication(), serum).run();
        waitFor("bag", () -> answer.get() != null);
        MaskTestDataEntity query = new MaskTestDataEntity();
        query.setAction(HttpAction.GET_TOILETTRYBY_UID);
        query.catid = 6L;
        query.setPage(1);
        // The holder is cleared so that waitFor sees the list answer and not the earlier add
        // answer.
        answer.set(null);
        new MaskTestDataEntityPresenter(answer::set).getHttpRunnable(RuntimeEnvironment.getApplication(), query).run();
        waitFor("bags", () -> answer.get() != null);
        MyToiletryBagEntity bag = new MyToiletryBagEntity();
        // The first item on page 1 of the category-6 bag list is taken as the bag just added, and
        // its id drives the later screens.
        bag.id = ((MaskTestDataEntity) answer.get()).maskTestDataLists.get(0).id;
        bag.product_name = "保湿精华";

        UploadEffectTestDataEntity upload = new UploadEffectTestDataEntity();
        upload.setAction(HttpAction.UPLOAD);
        upload.setBag_id(bag.id);
        // There are two readings, 40.0 and then 52.5 at test_time 600, and max_water repeats the
        // higher one.
        upload.setTest_count(2);
        upload.setMax_water(52.5f);
        // begin_time is in seconds, 600 s before now, which matches the second reading's test_time
        // of 600.
        upload.setBegin_time(System.currentTimeMillis() / 1000 - 600);
        upload.end_time = System.currentTimeMillis();
        upload.post_content = "补水明显";
        upload.setRecord("[{\"test_time\":\"0\",\"water\":40.0,\"water_type\":\"1\"},{\"test_time\":\"600\",\"water\":52.5,\"water_type\":\"2\"}]");
        answer.set(null);
        HttpBuilder.executorService.execute(new NewUploadEffectTestDataPresenter(answer::set).getHttpRunnable(RuntimeEnvironment.getApplication(), upload));
        waitFor("upload", () -> answer.get() != null);
        // The id from the upload answer is passed later as bag_id to SelectTestRecordActivity.
        long recordId = ((NewEffectTestCallBackEntity) answer.get()).id;
        EffectTestCategoryEntity category = new EffectTestCategoryEntity();
        category.id = 6;
        category.name = "精华";
        TextView tests = (TextView) Robolectric.buildActivity(MaskTestMainActivity.class,
                new Intent().putExtra("category", category)).setup().get().findViewById(R.id.test_count);
        // With one upload in category 6, the header count must read one test.
        waitFor("the category's test count", () -> "1次".contentEquals(tests.getText()));

        EffectTestHistoryDataActivity history = Robolectric.buildActivity(EffectTestHistoryDataActivity.class,
                new Intent().putExtra("MyToiletryBagEntity", bag)).setup().get();
        LinearLayout days = (LinearLayout) history.findViewById(R.id.history_ll);
        // Today's DayView is found by its LocalDate tag; isHasMark turns true once the month's
        // marks have loaded.
        DayView today = (DayView) history.findViewById(R.id.calendar).findViewWithTag(LocalDate.now());
        waitFor("the month's marks", today::isHasMark);
        today.performClick();
        // Tapping today must list exactly one row, showing 52.5% as the top water value and 2 as
        // the reading count.
        waitFor("day list", () -> days.getChildCount() == 1);
        View row = days.getChildAt(0);
        assertEquals("52.5%", ((TextView) row.findViewById(R.id.tv_test_value2)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_test_value3)).getText().toString());
        row.performClick();
        // The report popup appears only after HttpBuilder.POPUP_DELAY, so the looper is advanced
        // by that delay before the latest popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HttpBuilder.POPUP_DELAY));
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView state = (TextView) report.getContentView().findViewById(R.id.tv_state);
        waitFor("report", () -> state.getText().length() > 0);
        assertEquals("最高水分 52.5", state.getText().toString());

        SelectTestRecordActivity select = Robolectric.buildActivity(SelectTestRecordActivity.class,
                new Intent().putExtra("bag_id", recordId)).setup().get();
        // The picker must load both readings; clicking position 1 picks the second one, at 52.5.
        waitFor("readings", () -> select.effectTestRecordEntities.size() == 2);
        ListView readings = select.dragSortListView;
        readings.performItemClick(null, 1, 1);
        // first_button returns the picked readings as checked_record in the result intent, which
        // must hold exactly that one.
        select.findViewById(R.id.first_button).performClick();
        ArrayList<?> picked = (ArrayList<?>) shadowOf(select).getResultIntent().getSerializableExtra("checked_record");
        assertEquals(1, picked.size());
        assertEquals(52.5f, ((EffectTestRecordEntity) picked.get(0)).water, 0.01f);

        // The diary is opened with the bag id as id_, category 6 and the bag itself.
        MaskTestDiaryDetailsMainActivity diary = Robolectric.buildActivity(MaskTestDiaryDetailsMainActivity.class, new Intent()
                .putExtra("id_", bag.id).putExtra("catid", 6L).putExtra("MyToiletryBagEntity", bag)).setup().get();
        ListView notes = ((PullToRefreshListView) diary.findViewById(R.id.mask_test_data_list)).getRefreshableView();
        // Waits until the adapter has at least one row beyond its headers and footers.
        waitFor("test notes", () -> notes.getAdapter().getCount() > notes.getHeaderViewsCount() + notes.getFooterViewsCount());
        // Position 2 is read as the note for the upload, and its date must be today's date in
        // yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) notes.getAdapter().getView(2, null, notes).findViewById(R.id.test_time)).getText().toString());
        // Tapping the note must start NewEffectTestDiscussActivity, whose head description shows
        // the uploaded post_content.
        notes.performItemClick(null, 2, 0);
        Intent shared = shadowOf(diary).getNextStartedActivity();
        assertEquals(NewEffectTestDiscussActivity.class.getName(), shared.getComponent().getClassName());
        NewEffectTestDiscussActivity discuss = Robolectric.buildActivity(NewEffectTestDiscussActivity.class, shared).setup().get();
        TextView content = (TextView) discuss.findViewById(R.id.head_description);
        waitFor("shared test", () -> content.getText().length() > 0);
        assertEquals("补水明显", content.getText().toString());
    }

    /** The report's water curve spaces three readings evenly across its width. */
    @Test
    public void reportCurveSpacesReadingsEvenly() {
        // The curve is inflated from the report head layout so that it has the attributes that
        // layout gives it.
        LineGraphicView curve = (LineGraphicView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.effect_test_analysis_head, null).findViewById(R.id.line_graphic);
        // Three values are given with three labels; the last two numbers are passed in as they
        // are.
        curve.setData(new ArrayList<>(Arrays.asList(40.0, 47.0, 52.5)), new ArrayList<>(Arrays.asList("00:00:00", "300", "600")), 72.5, 46.5);
        // Laying out and drawing at 600 by 300 fills mPoints, and the middle of three evenly
        // spaced points must land at x 300, half of 600.
        curve.layout(0, 0, 600, 300);
        curve.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        // mPoints is private, so ReflectionHelpers reads it.
        Point[] points = ReflectionHelpers.getField(curve, "mPoints");
        assertEquals(300, points[1].x);
    }

    @Test
    public void sharedTestOpensFromMyTestsInItsDiscussion() throws Exception {
        signIn("13800000124", "secret124");
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        AtomicReference<Object> answer = new AtomicReference<>();
        UploadEffectTestDataEntity upload = new UploadEffectTestDataEntity();
        // No bag id is set on this upload; it carries a single reading of 47.0 and the post
        // content that is checked later.
        upload.setAction(HttpAction.UPLOAD);
        upload.setTest_count(1);
        upload.setMax_water(47f);
        upload.setBegin_time(System.currentTimeMillis() / 1000 - 600);
        upload.end_time = System.currentTimeMillis();
        upload.post_content = "持久保湿";
        upload.setRecord("[{\"test_time\":\"0\",\"water\":47.0,\"water_type\":\"1\"}]");
        HttpBuilder.executorService.execute(new NewUploadEffectTestDataPresenter(answer::set).getHttpRunnable(RuntimeEnvironment.getApplication(), upload));
        waitFor("upload", () -> answer.get() != null);

        MyTestActivity mine = Robolectric.buildActivity(MyTestActivity.class).setup().get();
        // Waits until both tab fragments exist; the one at index 1 holds the effect-test list.
        waitFor("tabs", () -> mine.getSupportFragmentManager().getFragments().size() == 2);
        ListView tests = ((PullToRefreshListView) mine.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitFor("my effect tests", () -> tests.getCount() > tests.getHeaderViewsCount() + tests.getFooterViewsCount());
        // The first data row after the headers must open EffectDiscussActivity, which must show
        // the uploaded post content.
        tests.performItemClick(null, tests.getHeaderViewsCount(), 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(EffectDiscussActivity.class.getName(), next.getComponent().getClassName());
        EffectDiscussActivity discuss = Robolectric.buildActivity(EffectDiscussActivity.class, next).setup().get();
        TextView content = (TextView) discuss.findViewById(R.id.tvPublishContent);
        waitFor("detail", () -> content.getText().length() > 0);
        assertEquals("持久保湿", content.getText().toString());
    }
}
