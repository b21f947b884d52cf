/*
 * Signs in, opens CircleActivity and looks for the PM9 details view among the list's header views.
 * It then checks that a click on it starts Pm9ntroduceActivity and that the activity's web view
 * loads HttpBuilder.PM9_INTRODUCE.
 */
package com.veldarel.hjy.tt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.builder.HttpBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The PM9 header of the activity circle opens the PM9 introduction page. */
public class Pm9JobTest extends AppTest {

    @Test
    public void pm9DetailsOpenTheIntroductionPage() throws Exception {
        signIn("13800000026", "secret26");
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) circle.findViewById(R.id.circleDataList)).getRefreshableView();
        View details = null;
        // Header views are built one at a time through the adapter until one contains
        // get_pm9_details. The loop stops at the first match, and details stays null if no header
        // has it.
        for (int i = 0; details == null && i < list.getHeaderViewsCount(); i++) {
            details = list.getAdapter().getView(i, null, list).findViewById(R.id.get_pm9_details);
        }
        details.performClick();
        Intent next = shadowOf(circle).getNextStartedActivity();
        assertEquals(Pm9ntroduceActivity.class.getName(), next.getComponent().getClassName());

        Pm9ntroduceActivity pm9 = Robolectric.buildActivity(Pm9ntroduceActivity.class, next).setup().get();
        WebView page = (WebView) pm9.findViewById(R.id.webView);
        // The shadow WebView records the last URL handed to it, so the check needs no page to
        // load.
        assertEquals(HttpBuilder.PM9_INTRODUCE, shadowOf(page).getLastLoadedUrl());
    }
}
