/*
 * Swipe lock: setNoScroll(true) makes both touch methods refuse events, so the pager stops paging
 * by drag while setCurrentItem still works.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off, so pages change only through its tabs.
 */
public class HomeViewPager extends ViewPager {

    private boolean noScroll;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the lock on, super is never called, so the touch goes on to the child pages
        // instead.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
