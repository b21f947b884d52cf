/*
 * Seeds a saved effect test whose first reading, water 40, was taken a chosen number of minutes
 * ago. It then opens EffectTestActivity to resume that test and fires readings through the app's
 * KVO under TEST_RESULT. The elapsed minutes decide which result field the next reading fills: 16
 * gives the second, 30 the third and 50 the fourth. A new test with nothing saved puts its first
 * reading in the first field. A reading of 96 must raise a dialog and leave the step's value
 * unchanged.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.app.base.utils.SaveEffectResultUtil;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestEntity;
import com.veldarel.hjy.entitiy.TestOriginalEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The four timed steps of the effect test: a reading goes to the step whose window holds it. */
public class EffectStepsRulesTest extends AppTest {

    @Test
    public void readingSixteenMinutesInIsTheSecondStepAndTooHighIsRejected() throws Exception {
        EffectTestActivity test = resumedMinutesAgo(16);
        assertEquals("即时补水", text(test, R.id.textViewTestStep));
        reading(52f);
        assertEquals("52.0%", text(test, R.id.tvFacialResult2));
        assertEquals("40.0%", text(test, R.id.tvFacialResult1));

        reading(96f);
        // 96 is refused with a dialog, and the second field keeps 52.0%.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("52.0%", text(test, R.id.tvFacialResult2));
    }

    @Test
    public void readingFiftyMinutesInIsTheLastStep() throws Exception {
        EffectTestActivity test = resumedMinutesAgo(50);
        assertEquals("长效补水", text(test, R.id.textViewTestStep));
        reading(61f);
        assertEquals("61.0%", text(test, R.id.tvFacialResult4));
        // At 50 minutes the reading goes to the fourth step, and the second step's field stays
        // empty.
        assertEquals("", text(test, R.id.tvFacialResult2));
    }

    @Test
    public void readingThirtyMinutesInIsTheThirdStepAndFillsTheArc() throws Exception {
        EffectTestActivity test = resumedMinutesAgo(30);
        reading(47f);
        assertEquals("47.0%", text(test, R.id.tvFacialResult3));
        // The arc's private mProgress is read by reflection and must reach the reading, 47.
        waitFor("the arc at the reading", () -> (int) ReflectionHelpers.getField(test.findViewById(R.id.seekArcFacial), "mProgress") == 47);
    }

    private static EffectTestActivity resumedMinutesAgo(int minutes) throws Exception {
        signIn("13800000123", "secret123");
        EffectTestEntity saved = new EffectTestEntity();
        saved.setToken(SessionBuilder.getToken());
        // time1 holds the first reading's time in milliseconds; for 16 minutes that is now minus
        // 960000, and the later steps are left at "0".
        saved.setTime1("" + (System.currentTimeMillis() - minutes * 60 * 1000L));
        saved.setTime2("0");
        saved.setTime3("0");
        saved.setTime4("0");
        saved.setWater1(40f);
        saved.setBatchid("1");
        saved.setIsOutDate(0);
        // The state is saved before the activity is built, so the screen resumes from it.
        SaveEffectResultUtil.save(saved);
        return Robolectric.buildActivity(EffectTestActivity.class).setup().get();
    }

    private static void reading(float water) {
        // Each reading gets device type 1 and result type 1; idling afterwards runs the screen's
        // handling on the main looper.
        TestOriginalEntity entity = new TestOriginalEntity(water, 20f, 30f);
        entity.setDeviceType(1);
        entity.setTestResultType(1);
        TrunkApplication.getInstance().getKvo().fire("TEST_RESULT", entity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(EffectTestActivity test, int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    @Test
    public void firstReadingOfANewTestIsTheFirstStep() throws Exception {
        signIn("13800000124", "secret124");
        EffectTestActivity test = Robolectric.buildActivity(EffectTestActivity.class).setup().get();
        reading(44f);
        assertEquals("44.0%", text(test, R.id.tvFacialResult1));
    }
}
