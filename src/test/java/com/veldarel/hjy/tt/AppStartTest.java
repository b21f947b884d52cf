package com.veldarel.hjy.tt;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TrunkApplication starts from the manifest, then the launcher activity shows the guide on
 * a first run and, once a session is kept, opens the main tabs.
 */
public class AppStartTest extends AppTest {

    @Test
    public void guideOnFirstRunThenMainTabsWithASession() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        assertNotNull(TrunkApplication.getInstance());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity_.class.getName(), launch.getComponent().getClassName());

        StartActivity_ guide = Robolectric.buildActivity(StartActivity_.class, launch).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.startGuideViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(!guide.isFinishing());

        signIn("13800000001", "secret1");
        StartActivity_ start = Robolectric.buildActivity(StartActivity_.class, launch).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SkinRunMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
