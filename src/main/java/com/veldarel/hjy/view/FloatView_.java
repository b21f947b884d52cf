package com.veldarel.hjy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Round floating button that TrunkApplication puts over every screen while an effect test or a
 * mask runs; its text view shows the remaining time.
 */
public class FloatView_ extends FrameLayout {

    private TextView tv;

    public FloatView_(Context context) {
        super(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xDDFF6A8B);
        setBackground(bg);
        tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTv() {
        return tv;
    }

    /** Puts the given text view in place of the shown one; with the same view it only redraws. */
    public void setTv(TextView tv) {
        if (tv != this.tv) {
            removeView(this.tv);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.tv = tv;
        }
        invalidate();
    }
}
