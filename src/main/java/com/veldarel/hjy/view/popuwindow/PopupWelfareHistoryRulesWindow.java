/*
 * Shows a centered popup with the given rules text, or a built-in note about past rounds when the
 * text is null or empty, and closes it when the popup is tapped.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

/**
 * Rules of the past welfare rounds; an empty text shows the general note. A tap on it closes it.
 */
public class PopupWelfareHistoryRulesWindow implements View.OnClickListener {

    private PopupWindow popupWindow;

    public void show(Activity context, String rules) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_welfare_history_rules, null);
        view.setBackgroundColor(Color.WHITE);
        ((TextView) ButterKnife.findById(view, R.id.welfare_history_rules_txt)).setText(TextUtils.isEmpty(rules)
                ? "往期福利说明\n这里是已经结束的福利，可查看中奖名单和参与者的评价。" : rules);
        // The click listener is on the root view, so a tap anywhere inside the popup closes it.
        view.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        View activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(activityView,
                Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The check keeps a second tap harmless once the window is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
