/*
 * Turns raw touch movement into new margins for viewGroup. ACTION_DOWN records the finger position
 * and the current margins. Each ACTION_MOVE adds the finger's travel since the last handled event,
 * clamps the result to the parent's inner area less the touched view's size, and writes it back.
 * The parent's inner size is measured once, on the first touch, and reused for every later
 * gesture.
 */
package com.app.tag;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drags the viewGroup by rewriting its left and top margins, keeping them within a range measured
 * from the parent of viewGroup.
 */
public class TagCompListener implements View.OnTouchListener {
    ViewGroup viewGroup;  //拖动整个Layout布局，所以传递viewGroup
    /**
     * Running left and top margins, kept as floats so fractional travel adds up between moves even
     * though the margins are stored as ints.
     */
    float lastX;
    float lastY;
    /**
     * Screen position of the finger at the last handled event. Raw coordinates are used because
     * the view moves under the finger.
     */
    float rawX = 0f;
    float rawY = 0f;
    // 容器的宽高
    int container_width = -1;
    int container_height = -1;

    String TAG = "TagCompListener";

    public TagCompListener(Context mContext, ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // A value of -1 means not yet measured. The size is taken on the first touch and never
        // refreshed, so a later parent resize keeps the old bounds.
        if (container_width == -1) {
            /**
             * 获取可移动的区域大小
             */
            View parent = (View) viewGroup.getParent();
            // Inner width is the parent's width less its horizontal padding, for example 720 - 0 -
            // 16 - 16 = 688.
            container_width = parent.getRight() - parent.getLeft() - parent.getPaddingRight() - parent.getPaddingLeft();
            container_height = parent.getBottom() - parent.getTop() - parent.getPaddingBottom() - parent.getPaddingTop();
            Log.e(TAG, "=======可移动的高度：" + container_height);
            Log.e(TAG, "=======可移动的宽度：" + container_width);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * 可移动的区域
                 */
                Log.e(TAG, "=======可移动的高度：" + container_height);
                Log.e(TAG, "=======可移动的宽度：" + container_width);
                rawX = event.getRawX();
                rawY = event.getRawY();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
                lastX = layoutParams.leftMargin;
                lastY = layoutParams.topMargin;
                Log.e(TAG, "=======rawX111：" + rawX);
                Log.e(TAG, "=======rawY111：" + rawY);
                break;
            case MotionEvent.ACTION_MOVE:
                float move_RawX = event.getRawX();
                float move_RawY = event.getRawY();
                Log.e(TAG, "=======move_RawX：" + move_RawX);
                Log.e(TAG, "=======move_RawY：" + move_RawY);
                // Adds the finger travel: a margin of 100, a previous raw x of 300 and a new raw x
                // of 340 give 100 - (300 - 340) = 140.
                lastX -= rawX - move_RawX;
                lastY -= rawY - move_RawY;
                Log.e(TAG, "=======水平增量：" + lastX);
                Log.e(TAG, "=======垂直增量：" + lastY);
                if (lastX < 0) {
                    lastX = 0;
                }
                // Keeps the whole view inside: with a width of 688 and a view 200 wide, the margin
                // stops at 488. If the view is wider than the container, this bound is negative
                // and overrides the zero clamp above.
                if (lastX > container_width - v.getWidth()) {
                    lastX = container_width - v.getWidth();
                }
                if (lastY < 0) {
                    lastY = 0;
                }
                if (lastY > container_height - v.getHeight()) {
                    lastY = container_height - v.getHeight();
                }

                ViewGroup.MarginLayoutParams source = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
                // When clamping leaves the margins unchanged, it returns false without updating
                // rawX and rawY, so the next move measures travel from the older position.
                if (source.leftMargin == lastX && source.topMargin == lastY) {
                    return false;
                }
                source.leftMargin = (int) lastX;
                source.topMargin = (int) lastY;
                viewGroup.setLayoutParams(source);
                Log.e(TAG, "=======控件高度：" + v.getHeight());
                Log.e(TAG, "=======控件宽度：" + v.getWidth());

                // Stores the new finger position so the next move adds only the travel made since
                // this one.
                rawX = move_RawX;
                rawY = move_RawY;
                break;
            default:
                break;
        }
        // Returning true on ACTION_DOWN consumes the gesture, so the following move events keep
        // arriving at this listener.
        return true;
    }

}
