/*
 * Drives a crash through CrashHandler. Init installs it as the default uncaught-exception handler,
 * and a crash writes crash_log.json to the files directory. A second init, as on the next start,
 * uploads the stored log to the test server and deletes the file.
 */
package com.app.base.inits;

import android.app.Application;

import com.veldarel.hjy.AppTest;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Crash log (CrashHandler stores a crash; on the next start CrashLogPresenter uploads it). */
public class CrashLogJobTest extends AppTest {

    @Test
    public void aCrashIsStoredThenUploadedOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so the assertSame below shows that init installed this handler and not
        // one left by an earlier test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(app);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom in the shop"));
        File stored = new File(app.getFilesDir(), "crash_log.json");
        assertTrue(stored.isFile());

        handler.init(app);
        waitFor("crash uploaded", () -> ServerState.crashLogs().stream().anyMatch(log -> log.contains("boom in the shop")));
        assertFalse(stored.exists());
    }
}
