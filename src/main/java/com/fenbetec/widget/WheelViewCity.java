package com.fenbetec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * City wheel picker that the listeners of this package report on. No screen of the app builds
 * one, so it holds no more than the type they name.
 */
public class WheelViewCity extends View {

    public WheelViewCity(Context context) {
        super(context);
    }

    public WheelViewCity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
