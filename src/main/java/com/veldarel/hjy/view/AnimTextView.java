package com.veldarel.hjy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for a decimal score that ObjectAnimator counts up through the "score" property; the
 * whole-number variant is AnimTextViewWithInteger.
 */
public class AnimTextView extends TextView {

    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the value with one decimal, so 7.46 displays as "7.5". */
    public void setScore(float score) {
        setText(String.format("%.1f", score));
    }
}
