package com.veldarel.hjy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery of the device choices that moves one item per fling, so each swipe lands on the next or
 * the previous device.
 */
public class SelectDeviceGallery extends Gallery {

    public SelectDeviceGallery(Context context) {
        super(context);
    }

    public SelectDeviceGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
