package com.fenbetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel picker that the listeners of this package report on. No screen of the app builds one,
 * so it holds no more than the type they name.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
