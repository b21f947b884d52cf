/*
 * Builds and shows a centered popup with this test's score and a sentence comparing it with the
 * last test, then routes its two buttons to a ConfirmListener. show replaces any window already
 * open, and a click never closes the popup by itself, so the listener must call dismiss.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

/**
 * After a skin test: this score and how it compares with the last one. Confirm offers to share a
 * photo; the close button only closes.
 */
public class ComparePopupWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * @param preDiff this score less the last one
     * @param score   this score
     */
    public void show(Activity context, int preDiff, int score) {
        // A second call to show closes the earlier window first, so only one compare popup is open
        // at a time.
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_compare, null);
        view.setBackgroundColor(Color.WHITE);
        ((TextView) ButterKnife.findById(view, R.id.compare_score)).setText("本次颜值 " + score + " 分");
        String diff;
        // The sign of preDiff picks the sentence; a negative value is printed as its magnitude, so
        // preDiff -3 reads as lowered by 3, and 0 gives the same-as-last-time text.
        if (preDiff > 0) {
            diff = "比上次提高了 " + preDiff + " 分";
        } else if (preDiff < 0) {
            diff = "比上次降低了 " + (-preDiff) + " 分";
        } else {
            diff = "与上次持平";
        }
        ((TextView) ButterKnife.findById(view, R.id.compare_diff)).setText(diff);
        TextView confirm = ButterKnife.findById(view, R.id.compare_confirm);
        confirm.setText("晒一晒");
        confirm.setOnClickListener(this);
        TextView close = ButterKnife.findById(view, R.id.compare_close);
        close.setText("关闭");
        close.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        View activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(activityView,
                Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the confirm button, that is the close button, counts as close; on
        // confirm the popup itself is passed so the listener can dismiss it.
        if (v.getId() == R.id.compare_confirm) {
            confirmListener.onConfirm(this);
        } else {
            confirmListener.onClosed();
        }
    }

    public interface ConfirmListener {
        void onConfirm(ComparePopupWindow comparePopupWindow);

        void onClosed();
    }
}
