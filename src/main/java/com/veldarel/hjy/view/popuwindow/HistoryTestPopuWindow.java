/*
 * Shows a stored GetResultEntity full screen, sliding in from the bottom, by filling the score,
 * skin age and real age fields of the live result layout and hiding its other sections. The
 * percentile bar is sized in a posted task once layout has run. The bottom button closes it, and
 * destory also drops the window reference.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.entitiy.GetResultEntity;
import com.veldarel.hjy.tt.R;

/**
 * Result of a past skin test, picked from the history calendar. It uses the layout of the live
 * result popup (SkinTestResultPopWindow) with only the score part, since a stored result has no
 * device readings.
 */
public class HistoryTestPopuWindow implements View.OnClickListener {

    private PopupWindow popupWindow;

    public void show(Activity context, final GetResultEntity entity) {
        dismiss();
        // The two float values are rounded for display, so skin_value 87.6 shows as 88 and
        // skin_value_vs 64.4 as 64 percent.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_skin_test_result, null);
        ((TextView) ButterKnife.findById(view, R.id.head_title)).setText("历史测试结果");
        ((ImageView) ButterKnife.findById(view, R.id.iv_1)).setImageResource(R.drawable.skintest_fen);
        ((ImageView) ButterKnife.findById(view, R.id.iv_2)).setImageResource(R.drawable.skintest_lan);
        ((ImageView) ButterKnife.findById(view, R.id.iv_3)).setImageResource(R.drawable.skintest_zi);
        ((TextView) ButterKnife.findById(view, R.id.tv_1)).setText("颜值");
        ((TextView) ButterKnife.findById(view, R.id.tv_2)).setText("肌肤年龄");
        ((TextView) ButterKnife.findById(view, R.id.tv_3)).setText("实际年龄");
        ((TextView) ButterKnife.findById(view, R.id.tv_score_no)).setText("" + Math.round(entity.skin_value));
        ((TextView) ButterKnife.findById(view, R.id.tv_skinage_no)).setText("" + entity.skin_age);
        ((TextView) ButterKnife.findById(view, R.id.tv_realage_no)).setText("" + entity.age);
        ((TextView) ButterKnife.findById(view, R.id.tv_score)).setText("您的颜值击败了" + Math.round(entity.skin_value_vs) + "％的同龄人");
        // GONE rather than INVISIBLE lets the remaining score part close up the space these
        // sections would take.
        ButterKnife.findById(view, R.id.skin_value).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.envir_device_view).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.envir_pros_view).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.first_button).setOnClickListener(this);
        // The bar gets skin_value_vs percent of the full bar's width once that width is known.
        final View total = ButterKnife.findById(view, R.id.score_total);
        final View bar = ButterKnife.findById(view, R.id.score_bg_prograss);
        // total has no width until it has been laid out, so the sizing waits in a posted task;
        // e.g. a 600 px total and skin_value_vs 45 give a 270 px bar.
        total.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = bar.getLayoutParams();
                lp.width = Math.round(total.getWidth() * entity.skin_value_vs / 100.0F);
                bar.setLayoutParams(lp);
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        View activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(activityView,
                Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes the window if shown and drops the reference; a later show still works, since show
     * builds a new window.
     */
    public void destory() {
        dismiss();
        popupWindow = null;
    }

    @Override
    public void onClick(View v) {
        // The only view routed here is first_button, and a click on it closes the popup without
        // any callback.
        dismiss();
    }
}
