// Stand-in for the maker's tab strips (com.base.tab.pageslide.strip), which no registry serves.
// The served com.astuetz.PagerSlidingTabStrip draws the tabs over the ViewPager; this one also
// tells a PageListener2 the index of each page that gets selected.
package com.base.tab.pageslide.strip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

public class PagerSlidingTabStrip_AllTest extends PagerSlidingTabStrip {

    public interface PageListener2 {
        void currentPageIndex(int position);
    }

    public PagerSlidingTabStrip_AllTest(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip_AllTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener2(final PageListener2 listener) {
        setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.currentPageIndex(position);
            }
        });
    }
}
