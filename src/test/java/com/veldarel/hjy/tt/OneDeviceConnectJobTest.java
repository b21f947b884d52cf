/*
 * Walks from the effect test screen, with no tester present, through the device choice to the
 * audio-jack connect screen, then plugs a SkinTester in. start pops the intent each screen fired,
 * checks its target and builds that activity from it, so extras pass along the chain. After the
 * plug-in, the connect screen must start the effect test again with the same bag entity and finish
 * itself.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bluetooth.stub.SkinTester;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** With no tester, an effect test sends the user to connect the audio-jack tester, and plugging it in returns there. */
public class OneDeviceConnectJobTest extends AppTest {

    @Test
    public void pluggingTheAudioJackTesterReturnsToTheEffectTest() {
        MyToiletryBagEntity bag = new MyToiletryBagEntity();
        // id 7 is checked on the intent that comes back, showing the entity was carried through
        // all three screens.
        bag.id = 7;
        bag.product_name = "保湿精华";
        EffectTestResultBeforeNewActivity before = Robolectric.buildActivity(EffectTestResultBeforeNewActivity.class,
                new Intent().putExtra("MyToiletryBagEntity", bag)).setup().get();
        assertEquals(View.VISIBLE, before.findViewById(R.id.go_connect).getVisibility());
        before.findViewById(R.id.go_connect).performClick();
        TestDeviceChooseActivity choose = start(before, TestDeviceChooseActivity.class);
        choose.findViewById(R.id.view_connect_one).performClick();
        OneDeviceConnectActivity connect = start(choose, OneDeviceConnectActivity.class);
        // The connect screen starts nothing before a tester is plugged in.
        assertEquals(null, shadowOf(connect).getNextStartedActivity());

        new SkinTester(RuntimeEnvironment.getApplication()).plugIn();
        // Idling runs the work the plug-in posted to the main looper, which is where the connect
        // screen reacts.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(connect).getNextStartedActivity();
        assertEquals(EffectTestResultBeforeNewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(7L, ((MyToiletryBagEntity) back.getSerializableExtra("MyToiletryBagEntity")).id);
        assertTrue(connect.isFinishing());
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
