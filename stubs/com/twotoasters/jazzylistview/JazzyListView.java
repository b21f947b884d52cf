// Stand-in for the jazzylistview library (com.twotoasters.jazzylistview), which no registry
// serves. Written from the app's calls: a ListView that animates the rows that scroll into view
// with the chosen transition effect.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class JazzyListView extends ListView {

    /** Rows appear without animation. */
    public static final int STANDARD = 0;
    /** Rows grow from half their size. */
    public static final int GROW = 1;

    private static final int DURATION = 300;

    private int mEffect = STANDARD;
    private OnScrollListener mOuterListener;
    private int mFirstVisible = -1;
    private int mLastVisible = -1;

    public JazzyListView(Context context) {
        super(context);
        init();
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOuterListener != null) {
                    mOuterListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                int last = first + visibleCount - 1;
                if (mFirstVisible >= 0 && mEffect != STANDARD) {
                    // Only rows that newly enter the window are animated, above or below.
                    for (int p = first; p < mFirstVisible && p <= last; p++) {
                        animateRow(getChildAt(p - first));
                    }
                    for (int p = Math.max(mLastVisible + 1, first); p <= last; p++) {
                        animateRow(getChildAt(p - first));
                    }
                }
                mFirstVisible = first;
                mLastVisible = last;
                if (mOuterListener != null) {
                    mOuterListener.onScroll(view, first, visibleCount, totalCount);
                }
            }
        });
    }

    private void animateRow(View row) {
        if (row == null) {
            return;
        }
        row.animate().cancel();
        row.setScaleX(0.5f);
        row.setScaleY(0.5f);
        row.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    public void setTransitionEffect(int effect) {
        mEffect = effect;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOuterListener = l;
    }
}
