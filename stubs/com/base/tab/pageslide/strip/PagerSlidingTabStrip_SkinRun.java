// Stand-in for the maker's tab strips (com.base.tab.pageslide.strip), which no registry serves.
// The app only hands it a ViewPager, which the served com.astuetz.PagerSlidingTabStrip handles:
// one tab per page title, tap to switch, an indicator that follows the pager.
package com.base.tab.pageslide.strip;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

public class PagerSlidingTabStrip_SkinRun extends PagerSlidingTabStrip {

    public PagerSlidingTabStrip_SkinRun(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip_SkinRun(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
