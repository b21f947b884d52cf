// Stand-in for the maker's sliding menu (com.base.slide.menu), which no registry serves. Written
// from the app's calls: attached to an activity, it holds the activity's content above a menu
// view on its right. showMenu slides the content left to uncover the menu; a tap on the uncovered
// content, a swipe back or the back key slides it home again. A swipe that starts at the right
// edge of the content opens the menu (TOUCHMODE_MARGIN).
package com.base.slide.menu;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private static final int DURATION = 250;

    private final FrameLayout mMenuHolder;
    private final FrameLayout mContentHolder;
    private int mBehindOffset;
    private int mShadowWidth;
    private float mFadeDegree;
    private boolean mShowing;
    private float mDownX;
    private boolean mSwiping;

    public SlidingMenu(Context context) {
        super(context);
        mMenuHolder = new FrameLayout(context);
        mContentHolder = new FrameLayout(context);
        mContentHolder.setClickable(true);
        addView(mMenuHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mContentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMenuHolder.setVisibility(INVISIBLE);
        setFocusableInTouchMode(true);
    }

    public void setMenu(int layoutId) {
        mMenuHolder.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mMenuHolder, true);
    }

    /** The app's only mode is RIGHT, which this view always has. */
    public void setMode(int mode) {
    }

    /** The app's only touch mode is TOUCHMODE_MARGIN, which this view always has. */
    public void setTouchModeAbove(int mode) {
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    /** Moves the activity's content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        while (decor.getChildCount() > 0) {
            View child = decor.getChildAt(0);
            decor.removeViewAt(0);
            mContentHolder.addView(child);
        }
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = menuWidth();
        // The menu sits on the right, as wide as the screen less the behind offset.
        int menuLeft = getWidth() - width;
        mMenuHolder.layout(menuLeft, 0, menuLeft + width, bottom - top);
        if (mShowing) {
            mContentHolder.setTranslationX(openTranslation());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(0, getMeasuredWidth() - mBehindOffset);
        mMenuHolder.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    private float openTranslation() {
        return -menuWidth();
    }

    public boolean isMenuShowing() {
        return mShowing;
    }

    public void showMenu() {
        mShowing = true;
        mMenuHolder.setVisibility(VISIBLE);
        mMenuHolder.setAlpha(1f - mFadeDegree);
        mMenuHolder.animate().alpha(1f).setDuration(DURATION).start();
        mContentHolder.animate().translationX(openTranslation()).setDuration(DURATION).start();
        requestFocus();
    }

    public void showContent() {
        mShowing = false;
        mContentHolder.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!mShowing) {
                    mMenuHolder.setVisibility(INVISIBLE);
                }
            }
        }).start();
    }

    /** True when the touch lies on the part of the content that the open menu leaves showing. */
    private boolean onUncoveredContent(MotionEvent ev) {
        float x = ev.getX() - mContentHolder.getTranslationX();
        return x >= 0 && x <= getWidth() && !(ev.getX() >= mMenuHolder.getLeft() && ev.getX() < mMenuHolder.getRight());
    }

    private boolean atMenuEdge(MotionEvent ev) {
        int margin = Math.max(mShadowWidth, (int) (24 * getResources().getDisplayMetrics().density));
        return ev.getX() >= getWidth() - margin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mSwiping = mShowing ? onUncoveredContent(ev) : atMenuEdge(ev);
            // While the menu shows, touches on the content close it and go no further.
            return mShowing && mSwiping;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mSwiping && !mShowing) {
            float dx = ev.getX() - mDownX;
            return dx < -mShadowWidth;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwiping) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mSwiping = false;
            if (mShowing) {
                showContent();
            } else {
                float dx = ev.getX() - mDownX;
                if (dx < 0) {
                    showMenu();
                }
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mShowing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                showContent();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
