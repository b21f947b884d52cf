/*
 * Walks a mask test through the app's screens with the Bluetooth tester stub. A mask goes into the
 * bag, its row opens a diary, and each screen from there to the timer and its dialog is taken from
 * the started queue by start(). A twenty-minute test is then uploaded directly and read back on
 * the diary and count screens. The second test adds eleven masks and pulls the list up to load a
 * second page.
 */
package com.veldarel.hjy.tt.mask.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.http.service.presenter.AddMyToiletryBagPresenter;
import com.app.http.service.presenter.NewUploadEffectTestDataPresenter;
import com.bluetooth.stub.SkinTester;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.entitiy.UploadEffectTestDataEntity;
import com.veldarel.hjy.tt.EffectTestCategoryEntity;
import com.veldarel.hjy.tt.EffectTestResultBeforeNewActivity;
import com.veldarel.hjy.tt.EffectTestResultNewActivity;
import com.veldarel.hjy.tt.MaskTestDialogActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.StartUseMaskActivity;
import com.veldarel.hjy.tt.TestDeviceChooseActivity;
import com.veldarel.hjy.tt.ToiletryBagJobTest;
import com.veldarel.hjy.tt.TwoDeviceConnectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A mask in the toiletry bag is tested with the Bluetooth tester before use, the mask's
 * countdown runs out and its dialog leads to the result screen with the reading; an uploaded
 * test of twenty minutes is listed on the category's count screen with its day and length.
 */
public class MaskTestJobTest extends AppTest {

    @Test
    public void maskIsMeasuredTimedAndLedToItsResult() throws Exception {
        signIn("13800000025", "secret25");
        AtomicBoolean added = new AtomicBoolean();
        ProductEntity mask = new ProductEntity();
        mask.setProductId(32);
        mask.setLocalImage("");
        mask.catid = 3;
        // run() is called directly, so the add runs on the test thread. The callback only records
        // that an answer came.
        new AddMyToiletryBagPresenter(e -> added.set(true)).getHttpRunnable(RuntimeEnvironment.getApplication(), mask).run();
        waitFor("bag", added::get);

        EffectTestCategoryEntity category = new EffectTestCategoryEntity();
        category.id = 3;
        category.name = "面膜";
        MaskTestMainActivity main = Robolectric.buildActivity(MaskTestMainActivity.class,
                new Intent().putExtra("category", category)).setup().get();
        waitFor("bag row", () -> main.dataSource.size() == 1);
        assertEquals("1", ((TextView) main.findViewById(R.id.test_count_of_mask)).getText().toString());
        // The first row after the headers is the bag row, and its top plus one pixel puts the
        // touches inside it.
        View bagRow = main.realListView.getChildAt(main.realListView.getHeaderViewsCount());
        main.realListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bagRow.getTop() + 1, 0));
        // A second of looper time between down and up makes the touch a long press rather than a
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.realListView.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, bagRow.getTop() + 1, 0));
        idle();
        assertNull("a long press opens no diary", shadowOf(main).getNextStartedActivity());
        main.realListView.performItemClick(null, 1, 0);
        MaskTestDiaryDetailsMainActivity diary = start(main, MaskTestDiaryDetailsMainActivity.class);
        waitFor("no diary of an untested mask", () -> diary.protect_skin_dairy.getVisibility() == View.GONE);
        diary.findViewById(R.id.go_test_layout).performClick();
        EffectTestResultBeforeNewActivity before = start(diary, EffectTestResultBeforeNewActivity.class);
        before.findViewById(R.id.go_connect).performClick();
        TestDeviceChooseActivity choose = start(before, TestDeviceChooseActivity.class);
        choose.findViewById(R.id.view_connect_two).performClick();
        TwoDeviceConnectActivity connect = start(choose, TwoDeviceConnectActivity.class);

        SkinTester tester = new SkinTester(RuntimeEnvironment.getApplication());
        // Real time passes, not only looper time, before the looper idles and the tester starts
        // advertising.
        Thread.sleep(2100);
        idle();
        tester.advertise();
        ListView devices = (ListView) connect.findViewById(R.id.listView);
        // Item 0 is the advertising tester. The two idles run work posted while connecting before
        // the screen it returns to is read.
        devices.performItemClick(null, 0, 0);
        idle();
        idle();
        before = start(connect, EffectTestResultBeforeNewActivity.class);
        // A raw reading as the tester notifies it. The result screen must later carry 55.97 for
        // it.
        tester.notifyReading((byte) 0, (byte) 0, (byte) 0x01, (byte) 0x2C, (byte) 0);
        idle();
        before.findViewById(R.id.tv_use_value).performClick();
        StartUseMaskActivity timer = start(before, StartUseMaskActivity.class);

        ((SeekBar) timer.findViewById(R.id.mask_customseekbar)).setProgress(1);
        timer.findViewById(R.id.begin_view).performClick();
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MaskTestDialogActivity dialog = start(timer, MaskTestDialogActivity.class);
        dialog.findViewById(R.id.hb_share_close).performClick();
        // Closing the dialog starts the result screen, which carries the reading and the product
        // in an EffectTestNewEntity.
        Intent result = shadowOf(dialog).getNextStartedActivity();
        assertEquals(EffectTestResultNewActivity.class.getName(), result.getComponent().getClassName());
        EffectTestNewEntity tested = (EffectTestNewEntity) result.getSerializableExtra("EffectTestNewEntity");
        assertNotNull(tested);
        assertEquals(55.97f, tested.getTest_value(), 0.01f);
        assertEquals("补水面膜", tested.getPro_name());

        UploadEffectTestDataEntity upload = new UploadEffectTestDataEntity();
        upload.setAction(HttpAction.UPLOAD);
        upload.setBag_id(main.dataSource.get(0).id);
        upload.setTest_count(2);
        upload.setMax_water(60f);
        // begin_time is in seconds, 1200 before now: the twenty minutes the count row must show.
        upload.setBegin_time(System.currentTimeMillis() / 1000 - 1200);
        upload.end_time = System.currentTimeMillis();
        upload.setRecord("[{\"test_time\":\"0\",\"water\":55.97,\"water_type\":\"1\"},{\"test_time\":\"1200\",\"water\":60.0,\"water_type\":\"2\"}]");
        AtomicReference<Object> answer = new AtomicReference<>();
        // The upload runs on HttpBuilder's executor, and answer is set from that thread, so it is
        // held in an AtomicReference.
        HttpBuilder.executorService.execute(new NewUploadEffectTestDataPresenter(answer::set).getHttpRunnable(RuntimeEnvironment.getApplication(), upload));
        waitFor("upload", () -> answer.get() != null);
        MaskTestDiaryDetailsMainActivity notes = Robolectric.buildActivity(MaskTestDiaryDetailsMainActivity.class,
                new Intent().putExtra("id_", upload.getBag_id()).putExtra("catid", 3L)).setup().get();
        waitFor("diary row", () -> notes.dataSource.size() == 1);
        notes.onPullUpToRefresh(null);
        // Page 2 comes back empty, so pageIndex stays at 1 and the next pull-up asks for page 2
        // again.
        waitFor("empty page 2, asked again next time", () -> notes.pageIndex == 1);
        assertEquals(View.VISIBLE, notes.protect_skin_dairy.getVisibility());
        main.findViewById(R.id.mask_test_count_layout).performClick();
        MaskTestCountMainActivity count = start(main, MaskTestCountMainActivity.class);
        waitFor("tests of the category", () -> count.dataSource.size() == 1);
        View row = count.realListView.getAdapter().getView(count.realListView.getHeaderViewsCount(), null, count.realListView);
        assertEquals(LocalDate.now().toString(), ((TextView) row.findViewById(R.id.test_time)).getText().toString());
        assertEquals("测试时长:20分钟", ((TextView) row.findViewById(R.id.total_time)).getText().toString());
    }

    /** Eleven masks are more than a page: pulling the list up shows the eleventh. */
    @Test
    public void pullingUpTheMaskListLoadsTheNextPage() throws Exception {
        signIn("13800000026", "secret26");
        // Eleven masks of product 32 in category 3 go into the bag, and the list's first page
        // holds ten.
        ToiletryBagJobTest.addToBag(32, 3, 11);
        EffectTestCategoryEntity category = new EffectTestCategoryEntity();
        category.id = 3;
        MaskTestMainActivity main = Robolectric.buildActivity(MaskTestMainActivity.class,
                new Intent().putExtra("category", category)).setup().get();
        waitFor("page 1", () -> main.dataSource.size() == 10);
        // scrolled to the end of the last row, then pulled up past it
        main.realListView.setSelection(main.realListView.getCount() - 1);
        idle();
        main.realListView.scrollListBy(200);
        idle();
        // A down at y 2000 and an up at y 0 make an upward drag on the pull view.
        main.mask_test_data_list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2000, 0));
        main.mask_test_data_list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 0, 0));
        waitFor("page 2", () -> main.dataSource.size() == 11);
    }

    /**
     * Takes the next intent the activity started, asserts that it targets screen, and builds that
     * screen fully from it. An empty queue throws at getComponent.
     */
    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Runs everything due now on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
