// Stand-in for the drag-sort-listview library (com.mobeta.android.dslv), which no registry
// serves. Written from the app's calls: a ListView whose rows can be reordered and removed by
// touch. Press and hold a row, drag it up or down and let go: the DropListener hears the row's old
// and new index. Swipe a row sideways past half the width: the RemoveListener hears its index.
// Indexes count the adapter's rows, without header views.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Unlike the library, which floats a copy of the dragged row and shifts the other rows aside while
 * it moves, this stub moves only the pressed row itself, faded, and leaves the others in place.
 * Here a long press anywhere on a row starts the drag. A sideways swipe removes a row whenever a
 * RemoveListener is set, while the library also needs removal turned on in its settings.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownPosition = INVALID_POSITION;
    private View mDownRow;
    private boolean mDragging;
    private boolean mSwiping;
    private final Runnable mStartDrag = new Runnable() {
        @Override
        public void run() {
            if (mDropListener != null && mDownRow != null && !mSwiping) {
                mDragging = true;
                mDownRow.setAlpha(0.7f);
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    };

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    /** The adapter index of the list position, or -1 for a header, footer or no row. */
    private int dataIndex(int position) {
        if (position == INVALID_POSITION || getAdapter() == null) {
            return -1;
        }
        int index = position - getHeaderViewsCount();
        int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            reset();
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
            if (dataIndex(mDownPosition) >= 0) {
                mDownRow = getChildAt(mDownPosition - getFirstVisiblePosition());
                postDelayed(mStartDrag, ViewConfiguration.getLongPressTimeout());
            }
        }
        return super.onInterceptTouchEvent(ev) || mDragging || mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDownRow == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mSwiping) {
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && mRemoveListener != null) {
                        mSwiping = true;
                        removeCallbacks(mStartDrag);
                    } else if (Math.abs(dy) > mTouchSlop) {
                        removeCallbacks(mStartDrag);
                    }
                }
                if (mDragging) {
                    mDownRow.setTranslationY(dy);
                    return true;
                }
                if (mSwiping) {
                    mDownRow.setTranslationX(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    int from = dataIndex(mDownPosition);
                    int to = dataIndex(pointToPosition((int) mDownX, (int) ev.getY()));
                    if (to < 0) {
                        // Let go above or below the rows: the row goes to that end.
                        int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
                        to = dy < 0 ? 0 : count - 1;
                    }
                    reset();
                    mDropListener.drop(from, to);
                    return true;
                }
                if (mSwiping) {
                    int which = dataIndex(mDownPosition);
                    boolean remove = Math.abs(dx) > getWidth() / 2f;
                    reset();
                    if (remove) {
                        mRemoveListener.remove(which);
                    }
                    return true;
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void reset() {
        removeCallbacks(mStartDrag);
        if (mDownRow != null) {
            mDownRow.setTranslationX(0);
            mDownRow.setTranslationY(0);
            mDownRow.setAlpha(1f);
        }
        mDownRow = null;
        mDragging = false;
        mSwiping = false;
    }
}
