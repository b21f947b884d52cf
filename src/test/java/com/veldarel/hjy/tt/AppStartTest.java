/*
 * Checks app start under Robolectric. The first case confirms the manifest's application class and
 * launcher activity, then builds StartActivity_ twice: with no session it keeps the four-page
 * guide, and after signIn it starts the main tabs and finishes. The other cases press the last
 * page's jump view with no session and hand the activity a null guide reply with a session. The
 * session is static and shared, so the cases delete it where the guide must show.
 */
package com.veldarel.hjy.tt;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TrunkApplication starts from the manifest, then the launcher activity shows the guide on
 * a first run and, once a session is kept, opens the main tabs.
 */
public class AppStartTest extends AppTest {

    @Test
    public void guideOnFirstRunThenMainTabsWithASession() throws Exception {
        // The cast holds because Robolectric creates the application class named in the manifest.
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        assertNotNull(TrunkApplication.getInstance());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The launch intent comes from the manifest through the package manager, and its component
        // must be StartActivity_.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity_.class.getName(), launch.getComponent().getClassName());

        StartActivity_ guide = Robolectric.buildActivity(StartActivity_.class, launch).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.startGuideViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(!guide.isFinishing());

        // With a session, the same launch intent now leads straight to the main tabs.
        signIn("13800000001", "secret1");
        StartActivity_ start = Robolectric.buildActivity(StartActivity_.class, launch).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SkinRunMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void jumpOnTheLastGuidePageOpensTheMainTabsOnce() throws Exception {
        // the session of another test is kept in a static; without one the guide shows
        SessionBuilder.getInstance(RuntimeEnvironment.getApplication()).deleteSession();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartActivity_ guide = Robolectric.buildActivity(StartActivity_.class).setup().get();
        // Index 3 is the last of the four guide pages.
        View jump = guide.pagerViews.get(3).findViewById(R.id.view_jump);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP with the same time and point; idling then runs whatever the jump
        // posted.
        jump.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        jump.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SkinRunMainActivity.class.getName(), next.getComponent().getClassName());
        // A second null shows the jump started the main tabs only once.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aNullGuideReplyOpensNoSecondMainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signIn("13800000002", "secret2");
        StartActivity_ start = Robolectric.buildActivity(StartActivity_.class).setup().get();
        assertNotNull(shadowOf(start).getNextStartedActivity());
        // what the guide presenter hands over when its request fails
        start.guidePageEntity(null);
        assertNull(shadowOf(start).getNextStartedActivity());
        // the first-run case needs no session
        SessionBuilder.getInstance(RuntimeEnvironment.getApplication()).deleteSession();
    }
}
