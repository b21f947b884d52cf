// Stand-in for the kprogresshud library (com.kaopiz.kprogresshud), which no registry serves.
// Written from the app's calls: a small dialog with a progress indicator and an optional label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /**
     * Only two styles are defined here, while the library also has PIE_DETERMINATE and
     * BAR_DETERMINATE.
     */
    public enum Style {
        /** A spinner that turns without a known amount of progress. */
        SPIN_INDETERMINATE,
        /** A bar that fills as the progress is set. */
        ANNULAR_DETERMINATE
    }

    private final Context mContext;
    private Style mStyle = Style.SPIN_INDETERMINATE;
    private CharSequence mLabel;
    private boolean mCancellable;
    private Dialog mDialog;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        mStyle = style;
        return this;
    }

    /**
     * The label is only stored, so one set while the HUD is showing appears at the next show(),
     * whereas the library updates the shown label at once.
     */
    public KProgressHUD setLabel(String label) {
        mLabel = label;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        mCancellable = cancellable;
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public KProgressHUD show() {
        if (isShowing()) {
            return this;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        box.setBackground(bg);
        // ANNULAR_DETERMINATE gives a horizontal bar here, where the library draws a ring.
        ProgressBar bar = mStyle == Style.ANNULAR_DETERMINATE
                ? new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(mContext);
        bar.setIndeterminate(mStyle == Style.SPIN_INDETERMINATE);
        box.addView(bar, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        if (mLabel != null) {
            TextView label = new TextView(mContext);
            label.setTextColor(Color.WHITE);
            label.setText(mLabel);
            label.setPadding(0, pad / 2, 0, 0);
            box.addView(label);
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setCancelable(mCancellable);
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
