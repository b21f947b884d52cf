/*
 * Covers the skin-test tab from three sides: the audio-jack path from SkinRunMainActivity through
 * the device guide and DeviceHelpActivity to SkinTestActivity_, a new user who must fill in base
 * info before the tab shows their test, and the older FragmentTest tab hosted in a bare
 * FragmentActivity. Readings enter through TrunkApplication's ins process, through
 * PostAndGetSkinResultPresenter on HttpBuilder's executor, or as a TEST_RESULT event on the
 * application's key-value observer. What reaches the server is read back from ServerState.requests
 * and parsed as JSON field by field. Two tests delete the static session at their end.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.http.service.presenter.PostAndGetSkinResultPresenter;
import com.bluetooth.stub.SkinTester;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;
import com.veldarel.hjy.entitiy.UpLoadSkinResultEntity;
import com.veldarel.hjy.fragment.FragmentTest;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * From the skin-test tab through the device guide and help to the skin test, where an
 * audio-jack tester's reading is uploaded and its result shown in the popup; a new user's tab,
 * and the base info that the skin-test button asks of them first.
 */
public class SkinTestJobTest extends AppTest {

    @Test
    public void readingFromThePluggedTesterIsUploadedAndItsResultShown() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        // Grants audio, storage and location up front so the flow does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SkinRunMainActivity main = Robolectric.buildActivity(SkinRunMainActivity.class).setup().get();
        main.findViewById(R.id.btn_test).performClick();
        // The tab's go-test view exists only after the tab switch has run, so it is polled for.
        waitFor("skin-test tab", () -> main.findViewById(R.id.view_gotest) != null);
        // Signing in comes after the tab is shown and before go-test is tapped, which then opens
        // the device guide.
        signIn("13800000021", "secret21");
        main.findViewById(R.id.view_gotest).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinTestDeviceGuideActivity.class.getName(), next.getComponent().getClassName());

        SkinTestDeviceGuideActivity guide = Robolectric.buildActivity(SkinTestDeviceGuideActivity.class, next).setup().get();
        AdapterView<?> gallery = (AdapterView<?>) guide.findViewById(R.id.gallery);
        // Tapping the gallery item opens the help screen with its device extra set to device1.
        gallery.performItemClick(null, 900, 900);
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(DeviceHelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("device1", next.getStringExtra("device"));

        DeviceHelpActivity help = Robolectric.buildActivity(DeviceHelpActivity.class, next).setup().get();
        new SkinTester(app).plugIn();
        // Plugging the stub tester into the audio jack and idling makes the help screen start the
        // skin test and finish itself.
        idle();
        next = shadowOf(help).getNextStartedActivity();
        assertEquals(SkinTestActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(help.isFinishing());

        SkinTestActivity_ test = Robolectric.buildActivity(SkinTestActivity_.class, next).setup().get();
        assertEquals("连接一代测试仪", ((TextView) test.findViewById(R.id.head_title)).getText().toString());
        // deliver returns true once the reading is accepted; it then goes to the server and the
        // popup shows the result.
        assertTrue(TrunkApplication.getInsProcess().deliver(55f, 20f, 30f));
        waitFor("result popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View result = popup.getContentView();
        assertEquals("55.0%", ((TextView) result.findViewById(R.id.tv_water)).getText().toString());
        // the server's score of water 55, oil 20, elasticity 30
        assertEquals("58", ((TextView) result.findViewById(R.id.tv_score_no)).getText().toString());
        // The result view behind the popup is visible as well.
        assertEquals(View.VISIBLE, test.findViewById(R.id.result_view).getVisibility());

        // the user closes the result; a reading of the T zone goes up with the T zone's standards
        // (industryStandard_new, age 18) and its own result is shown
        result.findViewById(R.id.first_button).performClick();
        // The request list is taken after the first result is closed and before the T-zone
        // reading, and at the end holds the single T-zone upload, whose st_water of 46 and st_oil
        // of 30 are the standards checked below.
        List<String> sent = ServerState.requests("get_skin_result getresult");
        ((RadioButton) test.findViewById(R.id.rb_ts)).setChecked(true);
        assertTrue(TrunkApplication.getInsProcess().deliver(50f, 20f, 30f));
        // The second result comes in a new popup, told apart from the first by identity.
        waitFor("second result", () -> shadowOf(app).getLatestPopupWindow() != popup);
        View second = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("50.0%", ((TextView) second.findViewById(R.id.tv_water)).getText().toString());
        assertEquals(1, sent.size());
        JsonObject upload = new JsonParser().parse(sent.get(0)).getAsJsonObject();
        assertEquals(46.0, upload.get("st_water").getAsDouble(), 0);
        assertEquals(30.0, upload.get("st_oil").getAsDouble(), 0);
    }

    /**
     * The skin-test button asks a new user for the base info; once it is saved the main screen
     * goes on to the skin-test tab, which lists the test categories and then the user's own
     * test and age.
     */
    @Test
    public void newUserCompletesBaseInfoAndTheTabShowsTheirTest() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainTabsJobTest.PERMISSIONS);
        signIn("13800000121", "secret121");
        ActivityController<SkinRunMainActivity> controller = Robolectric.buildActivity(SkinRunMainActivity.class).setup();
        SkinRunMainActivity main = controller.get();
        main.findViewById(R.id.btn_test).performClick();
        // The base-info screen is started asynchronously, so the check waits until an activity is
        // queued.
        waitFor("base info", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(273, next.getIntExtra("ACTION", 0));
        UpdateBaseInfoActivity info = Robolectric.buildActivity(UpdateBaseInfoActivity.class, next).setup().get();
        ((Spinner) info.findViewById(R.id.gender)).setSelection(1);
        RegisterJobTest.type(info, R.id.birthday, "1990-03-15");
        info.findViewById(R.id.submit).performClick();
        waitFor("saved", info::isFinishing);
        // Once the base info is saved and its screen finishes, pausing and resuming the main
        // activity lets it go on to the tab.
        controller.pause().resume();
        waitFor("a new user's tab", () -> main.findViewById(R.id.tv_test_timeevent) != null
                && "尚未 完成任何区的测试".contentEquals(((TextView) main.findViewById(R.id.tv_test_timeevent)).getText()));
        // A new user's tab shows three category cells and starts no other activity.
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.girdView)).getCount());
        assertNull(shadowOf(main).getNextStartedActivity());

        // an E test of water 30 scores 55, then one of water 60 scores 65 and passes half the E tests
        for (float water : new float[]{30f, 60f}) {
            // Each E-area reading goes up through the presenter on the shared executor and is
            // awaited before the next, so the water-60 one is stored last and is the one the tab
            // shows.
            UpLoadSkinResultEntity reading = new UpLoadSkinResultEntity();
            reading.setWater(water);
            reading.setOil(25f);
            reading.setElasticity(40f);
            reading.setArea("E");
            AtomicReference<GetResultEntity> uploaded = new AtomicReference<>();
            HttpBuilder.executorService.execute(() -> new PostAndGetSkinResultPresenter(uploaded::set)
                    .doPost(RuntimeEnvironment.getApplication(), reading));
            waitFor("upload", () -> uploaded.get() != null);
        }
        // A full stop and start cycle makes the tab load the user's latest test again.
        controller.pause().stop().start().resume();
        TextView time = (TextView) main.findViewById(R.id.tv_test_timeevent);
        waitFor("the user's test", () -> "刚刚 完成E区的测试".contentEquals(time.getText()));
        // water 60, oil 25, elasticity 40 score 65
        assertEquals("65", ((TextView) main.findViewById(R.id.tv_score_value)).getText().toString());
        assertEquals("肌肤状态超过了50%的同龄人", ((TextView) main.findViewById(R.id.tv_skinage_state)).getText().toString());
        // Age is whole years from the saved birthday to today, one less than the difference of
        // years before 15 March.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1990, 3, 15), LocalDate.now()).getYears()),
                ((TextView) main.findViewById(R.id.tv_skinage_value)).getText().toString());
        // the session is kept in a static that outlives this test
        SessionBuilder.getInstance(RuntimeEnvironment.getApplication()).deleteSession();
    }

    /** The older skin-test tab, FragmentTest: a reading of the palm goes up as a hand test. */
    @Test
    public void aPalmReadingOnTheOlderTabGoesUpAsAHandTest() throws Exception {
        signIn("13800000221", "secret221");
        List<String> sent = ServerState.requests("post_skin_result skin_test");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentTest tab = FragmentTest.newInstance("test");
        // commitNow adds the fragment at once, so its view exists for the clicks below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.imageViewSelectFace).performClick();
        // Opening the part picker and choosing its sate_part4 entry selects the palm.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sate_part4).performClick();
        TestOriginalEntity reading = new TestOriginalEntity();
        reading.setWaterValue(50f);
        reading.setOilValue(20f);
        reading.setElasticValue(30f);
        // The reading reaches the tab as a TEST_RESULT event on the application's key-value
        // observer, as one from a tester would.
        TrunkApplication.getInstance().getKvo().fire("TEST_RESULT", reading);
        waitFor("upload", () -> sent.size() == 1);
        // The host is destroyed and the session deleted before the area check, so a failing check
        // still leaves no session behind.
        host.pause().stop().destroy();
        SessionBuilder.getInstance(RuntimeEnvironment.getApplication()).deleteSession();
        assertEquals("B", new JsonParser().parse(sent.get(0)).getAsJsonObject().get("area").getAsString());
    }

    private static void idle() {
        // Runs everything due on the main looper, so the plugged tester's callbacks have taken
        // effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
