/*
 * Checks how the mask countdown in StartUseMaskActivity survives leaving the screen. startMask
 * sets the seek bar to a number of seconds and presses begin. Going back then leaves
 * TrunkApplication.myFV set; once the time has passed, that floating view starts
 * MaskTestDialogActivity and is cleared. Reopening the screen mid-count shows the running state,
 * and a second begin does not move the end time kept in MaskTimeBuilder. The last test draws the
 * seek bar and reads the title it paints.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.MaskTimeBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Countdowns of the mask test: leaving keeps the time in the floating view, returning resumes it. */
public class MaskCountdownRulesTest extends AppTest {

    @Test
    public void leftCountdownRunsOnInTheFloatViewAndOpensTheDialogAtItsEnd() throws Exception {
        StartUseMaskActivity mask = startMask(2);
        mask.onBackPressed();
        assertNotNull(TrunkApplication.myFV);

        // past the end on the wall clock, then the float view's next frames
        Thread.sleep(2100);
        // The sleep moves only the wall clock; Robolectric's main looper clock stays put until
        // idled, so 3 s of looper time lets the floating view's scheduled frames run and see the
        // passed end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaskTestDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertNull(TrunkApplication.myFV);
    }

    @Test
    public void reopeningDuringTheCountdownResumesIt() throws Exception {
        StartUseMaskActivity fresh = Robolectric.buildActivity(StartUseMaskActivity.class).setup().get();
        // A screen opened with no countdown running starts at 15 minutes.
        assertEquals("00:15:00", ((TextView) fresh.findViewById(R.id.tv_mask_time)).getText().toString());
        startMask(600).onBackPressed();
        StartUseMaskActivity back = Robolectric.buildActivity(StartUseMaskActivity.class).setup().get();
        SeekBar seek = (SeekBar) back.findViewById(R.id.mask_customseekbar);
        assertFalse(seek.isEnabled());
        // The 600 seconds set before leaving come back as progress 600 on a disabled bar, with
        // begin shown selected.
        assertEquals(600, seek.getProgress());
        assertTrue(back.findViewById(R.id.begin_view).isSelected());

        // a second tap on begin while counting keeps the end (the float view counts to it)
        long end = MaskTimeBuilder.getInstance(RuntimeEnvironment.getApplication()).getMaskTimeBuilder().endTime;
        // After 1.1 s a freshly computed end would be about a second later, so the equality below
        // shows the end was kept rather than recomputed.
        Thread.sleep(1100);
        back.findViewById(R.id.begin_view).performClick();
        back.onBackPressed();
        assertEquals(end, MaskTimeBuilder.getInstance(RuntimeEnvironment.getApplication()).getMaskTimeBuilder().endTime);
    }

    /** The time scale's layout gives no title of its own, so the scale draws its default one. */
    @Test
    public void timeScaleDrawsItsDefaultTitle() {
        StartUseMaskActivity mask = Robolectric.buildActivity(StartUseMaskActivity.class).setup().get();
        // A 400 by 200 ARGB_8888 bitmap gives the view a canvas to draw on, and draw event 0 is
        // the first text it drew.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        mask.findViewById(R.id.mask_customseekbar).draw(canvas);
        assertEquals("时长", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    private static StartUseMaskActivity startMask(int seconds) {
        // Each call builds a new activity; later screens see the count through MaskTimeBuilder and
        // TrunkApplication.myFV, not through this instance.
        StartUseMaskActivity mask = Robolectric.buildActivity(StartUseMaskActivity.class).setup().get();
        ((SeekBar) mask.findViewById(R.id.mask_customseekbar)).setProgress(seconds);
        mask.findViewById(R.id.begin_view).performClick();
        return mask;
    }
}
