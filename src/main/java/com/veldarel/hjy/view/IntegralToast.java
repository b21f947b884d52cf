/*
 * Builds a fresh toast with a rounded dark text view on each show call, using the context given at
 * construction.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast in the middle of the screen that tells the user how much credit (积分) an action earned.
 */
public class IntegralToast {

    private final Context context;

    public IntegralToast(Context context) {
        this.context = context;
    }

    public void show(int credit) {
        TextView text = new TextView(context);
        // 12dp vertical and 24dp horizontal padding; at density 3 that is 36 px and 72 px, and the
        // corner radius is 36 px too.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        // A credit of 5 reads "积分 +5".
        text.setText("积分 +" + credit);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad);
        text.setBackground(bg);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
