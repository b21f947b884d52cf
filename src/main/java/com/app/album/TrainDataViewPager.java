/*
 * ViewPager that decides, gesture by gesture, whether its parent may take over the touch stream:
 * mostly horizontal drags stay with the pager, and mostly vertical ones are released to the
 * parent.
 */
package com.app.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TrainDataViewPager extends ViewPager {

    private float mDownx;
    private float mDowny;

    public TrainDataViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainDataViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownx = ev.getX();
                mDowny = ev.getY();
                // Claims the gesture at once, so the parent cannot intercept before the direction
                // is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares total movement from the down point; a tie, such as dx = 10 and dy = 10,
                // goes to the parent.
                if(Math.abs(ev.getX() - mDownx) > Math.abs(ev.getY() - mDowny)){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Every event still reaches ViewPager, so paging works whatever the parent was told.
        return super.dispatchTouchEvent(ev);
    }
}
