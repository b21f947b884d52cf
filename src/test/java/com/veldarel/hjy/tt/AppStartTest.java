package com.veldarel.hjy.tt;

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

/** Job 1: TrunkApplication starts, then the launcher activity shows the guide on a first run. */
public class AppStartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuide() throws Exception {
        TrunkApplication app = (TrunkApplication) RuntimeEnvironment.getApplication();
        assertNotNull(TrunkApplication.getInstance());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity_.class.getName(), launch.getComponent().getClassName());

        StartActivity_ start = Robolectric.buildActivity(StartActivity_.class, launch).setup().get();
        ViewPager pager = (ViewPager) start.findViewById(R.id.startGuideViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(start.getWindow().getDecorView().isShown() || !start.isFinishing());
    }
}
