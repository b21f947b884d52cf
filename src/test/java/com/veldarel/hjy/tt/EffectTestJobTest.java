/*
 * Walks a serum effect test through the screens it opens, reaching each one from the activity the
 * previous screen started. After a bag entry for product 31 is added and the tester stub is
 * plugged in, the category list leads to the diary, then the before-use screen, then the result
 * screen. Readings arrive through TrunkApplication.getInsProcess().deliver. The before-use
 * entity's begin_time is moved back so the next reading is labelled by the serum's second step.
 * Then back is cancelled, the end is confirmed, and the finished popup leads on to
 * MaskTestDiaryDetailsEffectEndActivity.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.http.service.presenter.AddMyToiletryBagPresenter;
import com.bluetooth.stub.SkinTester;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.ProductEntity;
import com.veldarel.hjy.tt.mask.model.MaskTestDiaryDetailsEffectEndActivity;
import com.veldarel.hjy.tt.mask.model.MaskTestDiaryDetailsMainActivity;
import com.veldarel.hjy.tt.mask.model.MaskTestMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An effect test of a serum with the audio-jack tester: a reading before use, one after,
 * labelled by the serum's step for the minutes since use, then the test ends and its record is
 * uploaded.
 */
public class EffectTestJobTest extends AppTest {

    @Test
    public void readingsBeforeAndAfterUseAreUploaded() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        signIn("13800000023", "secret23");
        AtomicBoolean added = new AtomicBoolean();
        ProductEntity serum = new ProductEntity();
        serum.setProductId(31);
        serum.setLocalImage("");
        serum.catid = 6;
        // The add callback only sets a flag, because only the fact of an answer is needed.
        new AddMyToiletryBagPresenter(e -> added.set(true)).getHttpRunnable(app, serum).run();
        waitFor("bag", added::get);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        // The tester is plugged in and the looper idled before any screen waits for readings.
        new SkinTester(app).plugIn();
        idle();

        EffectTestCategoryEntity category = new EffectTestCategoryEntity();
        category.id = 6;
        category.name = "精华";
        MaskTestMainActivity main = Robolectric.buildActivity(MaskTestMainActivity.class,
                new Intent().putExtra("category", category)).setup().get();
        // A count above 1 is needed before clickRow taps position 1.
        waitFor("bag row", () -> listCount(main) > 1);
        clickRow(main);
        MaskTestDiaryDetailsMainActivity diary = start(main, MaskTestDiaryDetailsMainActivity.class);
        diary.findViewById(R.id.go_test_layout).performClick();
        EffectTestResultBeforeNewActivity before = start(diary, EffectTestResultBeforeNewActivity.class);
        // Before any reading, the before-use screen offers its use-test label; the 40 delivered
        // next is the before-use reading.
        assertEquals("使用测试", ((TextView) before.findViewById(R.id.tv_use_value)).getText().toString());
        TrunkApplication.getInsProcess().deliver(40f, 20f, 30f);
        idle();
        before.findViewById(R.id.tv_use_value).performClick();
        EffectTestResultNewActivity test = start(before, EffectTestResultNewActivity.class);
        // The result screen's entity comes from its intent, and its water_type_name must turn into
        // the before-use name.
        EffectTestNewEntity beforeUse = (EffectTestNewEntity) test.getIntent().getSerializableExtra("EffectTestNewEntity");
        waitFor("test type", () -> "使用前".equals(beforeUse.water_type_name));
        // the serum's second step begins ten minutes after use: the reading comes twelve minutes on
        beforeUse.setBegin_time(beforeUse.getBegin_time() - 12 * 60000);
        TrunkApplication.getInsProcess().deliver(52.5f, 20f, 30f);
        idle();
        android.widget.ListView readings = ((com.base.pulltorefresh.view.PullToRefreshListView) test.findViewById(R.id.data_listview)).getRefreshableView();
        // Adding 1 to the header count selects the second reading row, the one for the 52.5
        // reading.
        View after = readings.getAdapter().getView(readings.getHeaderViewsCount() + 1, null, readings);
        assertEquals("十分钟后", ((TextView) after.findViewById(R.id.effect_test_value_status)).getText().toString());

        // system back asks to end the test, as the end button does; cancelling keeps the screen
        test.onBackPressed();
        // Popups appear only after POPUP_DELAY, so the looper is advanced by it before the latest
        // popup is read; view_cancel must leave the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HttpBuilder.POPUP_DELAY));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_cancel).performClick();
        assertFalse(test.isFinishing());

        test.findViewById(R.id.end_test).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HttpBuilder.POPUP_DELAY));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_sure).performClick();
        // Each poll advances the looper by one popup delay and succeeds once the latest popup has
        // tv_text, the result popup's text view.
        waitFor("upload", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HttpBuilder.POPUP_DELAY));
            return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_text) != null;
        });
        PopupWindow done = shadowOf(app).getLatestPopupWindow();
        // The result text must give the highest water value, 52.5.
        assertEquals("最高水分 52.5", ((TextView) done.getContentView().findViewById(R.id.tv_text)).getText().toString());
        // rating the app on a device with no app store does nothing
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, so a clean click shows the screen absorbs that case.
        done.getContentView().findViewById(R.id.view_hp).performClick();
        // The acknowledge button must start MaskTestDiaryDetailsEffectEndActivity, and start()
        // checks that.
        done.getContentView().findViewById(R.id.view_ikonw).performClick();
        start(test, MaskTestDiaryDetailsEffectEndActivity.class);
    }

    private static int listCount(MaskTestMainActivity main) {
        return ((android.widget.ListView) ((com.base.pulltorefresh.view.PullToRefreshListView) main.findViewById(R.id.mask_test_data_list))
                .getRefreshableView()).getCount();
    }

    private static void clickRow(MaskTestMainActivity main) {
        android.widget.ListView list = ((com.base.pulltorefresh.view.PullToRefreshListView) main.findViewById(R.id.mask_test_data_list))
                .getRefreshableView();
        list.performItemClick(null, 1, 0);
    }

    /**
     * Takes the next started intent from the given activity's shadow, asserts its target class,
     * then builds and sets up that screen. If nothing was started, the null intent fails with a
     * NullPointerException.
     */
    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
