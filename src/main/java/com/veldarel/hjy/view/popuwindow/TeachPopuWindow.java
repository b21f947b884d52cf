/*
 * Shows a centered popup with three numbered steps for taking a skin test and a single close
 * button that reports to an OnTeachListener.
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
 * How to take a skin test, opened from the skin-test page's help button.
 */
public class TeachPopuWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private OnTeachListener onTeachListener;

    public void setOnTeachListener(OnTeachListener onTeachListener) {
        this.onTeachListener = onTeachListener;
    }

    public void show(Activity context) {
        // Calling show again closes the earlier window first.
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_teach, null);
        view.setBackgroundColor(Color.WHITE);
        ((TextView) ButterKnife.findById(view, R.id.teach_text)).setText(
                "1. 点击部位图标，选择要测试的部位\n2. 将测试仪贴紧该部位的皮肤\n3. 稍等片刻，测试结果会显示在页面上");
        TextView close = ButterKnife.findById(view, R.id.teach_close);
        close.setText("知道了");
        // Only the close button has a click listener; a tap elsewhere in the popup does nothing.
        close.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        View activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(activityView,
                Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        // When show never ran or the window is already closed this does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The popup does not close itself here; closing is left to the listener, which can call
        // dismiss.
        onTeachListener.onClose();
    }

    public interface OnTeachListener {
        void onClose();
    }
}
