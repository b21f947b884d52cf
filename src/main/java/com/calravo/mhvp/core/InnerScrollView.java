package com.calravo.mhvp.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView page under the shared header: its top padding leaves room for the header, and every
 * scroll is reported to the outer scroller.
 */
public class InnerScrollView extends ScrollView implements InnerScroller {

    private OuterScroller outerScroller;
    private int index;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void register2Outer(OuterScroller outerScroller, int index) {
        this.outerScroller = outerScroller;
        this.index = index;
        if (outerScroller != null) {
            setClipToPadding(false);
            outerScroller.registerInnerScroller(index, this);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (outerScroller != null) {
            outerScroller.onInnerScroll(index, t);
        }
    }

    @Override
    public int getInnerScrollY() {
        return getScrollY();
    }

    @Override
    public void adjustToHeader(int headerHeight, int headerOffset) {
        if (getPaddingTop() != headerHeight) {
            setPadding(getPaddingLeft(), headerHeight, getPaddingRight(), getPaddingBottom());
        }
        if (getScrollY() < headerOffset) {
            scrollTo(0, headerOffset);
        }
    }
}
