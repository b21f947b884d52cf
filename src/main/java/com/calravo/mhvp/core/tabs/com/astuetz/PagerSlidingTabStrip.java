/*
 * Reads psts_is_normol from XML, true by default, follows the selected page through a listener
 * that setViewPager adds, and on each draw recolours the tab titles before the parent strip draws.
 * Changing the flag or the page calls invalidate, and that redraw applies the new colours.
 */
package com.calravo.mhvp.core.tabs.com.astuetz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.mhvp.core.R;

/**
 * The served tab strip with one more style, psts_is_normol: when it is false the selected tab's
 * title takes the indicator colour, so the current page stands out by its text too.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    private boolean psts_is_normol = true;
    /**
     * Index of the selected page; it stays 0 until setViewPager sets it.
     */
    private int selected;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        psts_is_normol = a.getBoolean(R.styleable.PagerSlidingTabStrip_psts_is_normol, true);
        a.recycle();
    }

    public void setPsts_is_normol(boolean psts_is_normol) {
        this.psts_is_normol = psts_is_normol;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
        // Starts from the pager's current item, so the right tab is coloured before any swipe.
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Tabs are taken as the children of the strip's first child; tabs that are not TextViews
        // keep their colours.
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView) {
                ((TextView) tabs.getChildAt(i)).setTextColor(!psts_is_normol && i == selected
                        ? getIndicatorColor() : getTextColor());
            }
        }
        super.onDraw(canvas);
    }
}
