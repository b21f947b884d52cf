package com.veldarel.hjy;

import android.os.Looper;

import org.junit.runner.RunWith;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the app from its manifest, against the server stand-in. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /** Runs the main looper (where Ion and the screens' handlers post) until done answers true. */
    protected static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
