// Stand-in for the maker's pull-to-refresh library (com.base.pulltorefresh), which no registry
// serves. Written from the app's calls: a vertical layout that wraps a real refreshable view and
// shows a header or footer while a pull refreshes. Pulling past the edge of the wrapped view
// calls the listener; onRefreshComplete hides the indicator again.
package com.base.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels of the indicator that shows while refreshing. */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private CharSequence mLastUpdated;
    private float mDownY;
    private boolean mBeingDragged;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newIndicator(context);
        mFooter = newIndicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // The wrapped view reads this view's attributes for its own (divider, columns...); the
        // visibility and background stay this view's alone.
        mRefreshableView.setVisibility(VISIBLE);
        mRefreshableView.setBackground(null);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView newIndicator(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setVisibility(GONE);
        return v;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mLastUpdated = label;
                updateIndicator(mHeader, "正在刷新…");
                updateIndicator(mFooter, "正在加载…");
            }
        };
    }

    private void updateIndicator(TextView v, String text) {
        v.setText(mLastUpdated == null ? text : text + "\n" + mLastUpdated);
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /** True when the wrapped view shows its first row and cannot scroll further up. */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** True when the wrapped view shows its last row and cannot scroll further down. */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd())) {
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged || ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mBeingDragged = false;
                    float dy = ev.getY() - mDownY;
                    // A pull refreshes once it goes a fifth of this view's height past the edge.
                    float needed = Math.max(mTouchSlop, getHeight() / 5f);
                    if (dy > needed && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        startRefresh(true);
                    } else if (-dy > needed && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        startRefresh(false);
                    }
                }
                return true;
            default:
                return mBeingDragged;
        }
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        if (fromStart) {
            updateIndicator(mHeader, "正在刷新…");
            mHeader.setVisibility(VISIBLE);
        } else {
            updateIndicator(mFooter, "正在加载…");
            mFooter.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            if (fromStart) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }
}
