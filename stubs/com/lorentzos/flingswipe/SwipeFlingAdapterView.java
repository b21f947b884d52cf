// Stand-in for the fork of the swipe-cards library (not the real library), written from the app's
// calls: an AdapterView that stacks the adapter's first cards, item 0 on top. The top card can be
// dragged and flung left or right; a tap on it is reported with the touch event.
package com.lorentzos.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /** Cards laid on the stack at once. */
    private static final int MAX_VISIBLE = 3;
    /** Degrees the top card turns when dragged a whole view width. */
    private static final float ROTATION_DEGREES = 15f;
    private static final long ANIMATION_MS = 200;

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * @param scrollProgressPercent -1 (left) .. 1 (right): how far the top card is on its
         *                              way to the exit border
         * @param scrollXProgress       the card's horizontal offset as a share of this view's width
         */
        void onScroll(float scrollProgressPercent, float scrollXProgress);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refill();
        }

        @Override
        public void onInvalidated() {
            refill();
        }
    };

    private View mTopCard;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY;
    private boolean mTouching, mDragging, mAnimating, mRefillPending;

    /**
     * The attrs are passed only to AdapterView here, while the Swipecards library also reads
     * rotation_degrees, max_visible and min_adapter_stack from them, so in this stub those values
     * stay fixed at the constants above.
     */
    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public void setFlingListener(onFlingListener listener) {
        mFlingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        refill();
    }

    @Override
    public View getSelectedView() {
        return mTopCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    /** Rebuilds the stack from the adapter; waits while the top card is held or moving. */
    private void refill() {
        if (mTouching || mAnimating) {
            mRefillPending = true;
            return;
        }
        mRefillPending = false;
        removeAllViewsInLayout();
        mTopCard = null;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // The bottom card goes in first so that item 0 is drawn last, on top.
        for (int i = Math.min(count, MAX_VISIBLE) - 1; i >= 0; i--) {
            View card = mAdapter.getView(i, null, this);
            LayoutParams lp = card.getLayoutParams();
            addViewInLayout(card, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            mTopCard = card;
        }
        requestLayout();
        invalidate();
        if (mAdapter != null && count <= MAX_VISIBLE && mFlingListener != null) {
            mFlingListener.onAdapterAboutToEmpty(count);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            int l = (width - card.getMeasuredWidth()) / 2;
            card.layout(l, getPaddingTop(), l + card.getMeasuredWidth(),
                    getPaddingTop() + card.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnTopCard(ev);
    }

    private boolean isOnTopCard(MotionEvent ev) {
        if (mTopCard == null || mAnimating) {
            return false;
        }
        Rect r = new Rect();
        mTopCard.getHitRect(r);
        return r.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnTopCard(ev)) {
                    return false;
                }
                mTouching = true;
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mTouching) {
                    return false;
                }
                mVelocityTracker.addMovement(ev);
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mTopCard.setTranslationX(dx);
                    mTopCard.setTranslationY(dy);
                    mTopCard.setRotation(ROTATION_DEGREES * dx / Math.max(1, getWidth()));
                    reportScroll(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTouching) {
                    return false;
                }
                mVelocityTracker.addMovement(ev);
                mVelocityTracker.computeCurrentVelocity(1000);
                float vx = mVelocityTracker.getXVelocity();
                endTouch();
                if (!mDragging) {
                    if (mOnItemClickListener != null && mAdapter != null && mAdapter.getCount() > 0) {
                        mOnItemClickListener.onItemClicked(ev, mTopCard, mAdapter.getItem(0));
                    }
                    refillIfPending();
                    return true;
                }
                float offset = ev.getX() - mDownX;
                boolean flung = Math.abs(vx) > mMinFlingVelocity && Math.signum(vx) == Math.signum(offset);
                if (Math.abs(offset) > exitBorder() || flung) {
                    flingOut(offset > 0);
                } else {
                    returnToCenter();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mTouching) {
                    endTouch();
                    returnToCenter();
                }
                return true;
            default:
                return mTouching;
        }
    }

    private void endTouch() {
        mTouching = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Offset past which a released card leaves the stack: a quarter of this view's width. */
    private float exitBorder() {
        return Math.max(1, getWidth() / 4f);
    }

    private void reportScroll(float dx) {
        if (mFlingListener != null) {
            float progress = Math.max(-1f, Math.min(1f, dx / exitBorder()));
            mFlingListener.onScroll(progress, dx / Math.max(1, getWidth()));
        }
    }

    private void returnToCenter() {
        final View card = mTopCard;
        mAnimating = true;
        card.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mAnimating = false;
                        refillIfPending();
                    }
                });
        reportScroll(0);
    }

    private void flingOut(final boolean right) {
        final View card = mTopCard;
        final Object dataObject = mAdapter.getCount() > 0 ? mAdapter.getItem(0) : null;
        float exitX = (right ? 1 : -1) * (getWidth() + card.getWidth());
        mAnimating = true;
        card.animate().translationX(exitX).rotation((right ? 2 : -2) * ROTATION_DEGREES)
                .setDuration(ANIMATION_MS).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mAnimating = false;
                        // The flung card is gone from the screen whether or not the adapter drops it.
                        mRefillPending = true;
                        if (mFlingListener != null) {
                            mFlingListener.removeFirstObjectInAdapter();
                            if (right) {
                                mFlingListener.onRightCardExit(dataObject);
                            } else {
                                mFlingListener.onLeftCardExit(dataObject);
                            }
                        }
                        refillIfPending();
                    }
                });
    }

    private void refillIfPending() {
        if (mRefillPending) {
            refill();
        }
    }
}
