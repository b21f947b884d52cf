/*
 * Styles a TextView as a rounded red badge in code, so only the count needs setting; hide removes
 * it from layout.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red badge with a white count, shown on an entry that has news.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF4444);
        // A radius beyond half the badge's height rounds both ends fully.
        bg.setCornerRadius(100);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 4dp of side padding: on a density-2 screen, 8 px on each side.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
