package com.calravo.mhvp.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView page under the shared header: its first row is an empty view as high as the header,
 * and every scroll is reported to the outer scroller.
 */
public class InnerListView extends ListView implements InnerScroller {

    private OuterScroller outerScroller;
    private int index;
    private View placeholder;

    public InnerListView(Context context) {
        this(context, null);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScroller != null) {
                    outerScroller.onInnerScroll(index, getInnerScrollY());
                }
            }
        });
    }

    @Override
    public void register2Outer(OuterScroller outerScroller, int index) {
        this.outerScroller = outerScroller;
        this.index = index;
        if (outerScroller == null) {
            return;
        }
        if (placeholder == null) {
            placeholder = new View(getContext());
            placeholder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            addHeaderView(placeholder, null, false);
        }
        outerScroller.registerInnerScroller(index, this);
    }

    @Override
    public int getInnerScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (getFirstVisiblePosition() > 0) {
            // The header room has scrolled away completely.
            return Integer.MAX_VALUE / 2;
        }
        return -getChildAt(0).getTop();
    }

    @Override
    public void adjustToHeader(int headerHeight, int headerOffset) {
        if (placeholder == null) {
            return;
        }
        boolean resized = placeholder.getLayoutParams().height != headerHeight;
        if (resized) {
            placeholder.getLayoutParams().height = headerHeight;
            placeholder.requestLayout();
        }
        // A room that was too low may have scrolled out of the list, so after a resize the list
        // starts over from it, as it does when it lags behind the header.
        if (getFirstVisiblePosition() <= 1 && (resized || getInnerScrollY() < headerOffset)) {
            setSelectionFromTop(0, -headerOffset);
        }
    }
}
