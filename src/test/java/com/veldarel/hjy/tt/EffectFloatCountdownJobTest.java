/*
 * Runs an effect test from its first reading to the floating countdown and back. After the main
 * screen is set up and the tester stub is plugged in, a reading delivered through
 * TrunkApplication.getInsProcess() must make TrunkApplication.myFV appear with an hh:mm:ss label.
 * A tap on that view must start EffectTestResultActivity again and clear myFV. myFV is shared
 * static state that the test expects to be null both before the first reading and after the tap.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bluetooth.stub.SkinTester;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The first reading of an effect test starts the floating countdown, and a tap on it reopens the test. */
public class EffectFloatCountdownJobTest extends AppTest {

    @Test
    public void firstReadingStartsTheFloatingCountdownWhoseTapReopensTheTest() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        signIn("13800000123", "secret123");
        // Storage, location and audio permissions are granted before SkinRunMainActivity is set
        // up.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SkinRunMainActivity.class).setup();

        // Bag 7, with an empty brand, is the MyToiletryBagEntity extra that the result screen runs
        // the test for.
        MyToiletryBagEntity bag = new MyToiletryBagEntity();
        bag.id = 7;
        bag.brand_name = "";
        bag.product_name = "保湿精华";
        EffectTestResultActivity test = Robolectric.buildActivity(EffectTestResultActivity.class,
                new Intent().putExtra("MyToiletryBagEntity", bag)).setup().get();
        assertNull(TrunkApplication.myFV);
        // Plugging in the SkinTester stub and idling must make end_test visible before any reading
        // arrives.
        new SkinTester(app).plugIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, test.findViewById(R.id.end_test).getVisibility());
        // deliver must accept the reading, and waitFor then holds until the float view exists.
        assertTrue(TrunkApplication.getInsProcess().deliver(40f, 20f, 30f));
        waitFor("float view", () -> TrunkApplication.myFV != null);
        // Advancing the looper by 100 ms lets the countdown write a label, which must be two
        // digits each for hours, minutes and seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(TrunkApplication.myFV.getTv().getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // Drains every activity start recorded so far, so the next one read is the start the tap
        // causes.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart that move only 2 px by 1 px make a short, nearly still
        // press, which the view must treat as a tap.
        TrunkApplication.myFV.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TrunkApplication.myFV.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 12, 11, 0));
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals(EffectTestResultActivity.class.getName(), reopened.getComponent().getClassName());
        assertNull(TrunkApplication.myFV);
    }
}
