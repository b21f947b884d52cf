/*
 * Shows a delayed full-window popup of welfare code rules with three tappable areas. Two of them
 * restart SkinRunMainActivity with from set to main and a tab index of 3 or 1, play a slide
 * transition, finish the current activity and release this popup. The third only closes the popup.
 * destroy both dismisses the popup and drops the activity and popup references, and the delayed
 * show returns early if destroy has already cleared the popup.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;

public class PopupWelfareCodeRulesWindow implements View.OnClickListener {

    private View activityView;
    private Activity context;
    private PopupWindow popupWindow;

    View welfare_more_topics_img;
    View welfare_big_bang_img;
    View welfare_history_rules_layout;


    public void show(Activity context) {


        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater layoutInflater = LayoutInflater
                .from(context);

        View view = layoutInflater.inflate(R.layout.popup_welfare_code_rules, null);

        initViews(view);

        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        // Inside the runnable, context is the show parameter, not the field, so it is still set
        // after destroy nulls the field; the null check on the popup covers a destroy that ran
        // during the POPUP_DELAY wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow == null || context.isFinishing()) {
                    return;
                }
                popupWindow.showAtLocation(activityView,
                        Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * After destroy the instance holds no activity or popup, and dismiss does nothing until show
     * runs again.
     */
    public void destroy() {
        dismiss();
        context = null;
        popupWindow = null;
    }

    private void initViews(View view) {
        welfare_more_topics_img = ButterKnife.findById(view, R.id.welfare_more_topics_img);
        welfare_big_bang_img = ButterKnife.findById(view, R.id.welfare_big_bang_img);
        welfare_history_rules_layout = ButterKnife.findById(view, R.id.welfare_history_rules_layout);
        welfare_more_topics_img.setOnClickListener(this);
        welfare_big_bang_img.setOnClickListener(this);
        welfare_history_rules_layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both navigation branches share the from=main extra and differ only in the index they
        // add: more topics sends 3 and big bang sends 1.
        Bundle bundle = new Bundle();
        bundle.putString("from", "main");
        switch (v.getId()) {
            case R.id.welfare_more_topics_img:
                bundle.putInt("index", 3);
                intent = new Intent(context, SkinRunMainActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // The transition is set right after startActivity so it applies to this switch,
                // and finish then removes the current screen.
                context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
                context.finish();
                // destroy runs last because it nulls context, which the lines above still use.
                destroy();
                break;

            case R.id.welfare_big_bang_img:
                bundle.putInt("index", 1);
                intent = new Intent(context, SkinRunMainActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
                context.finish();
                destroy();
                break;

            case R.id.welfare_history_rules_layout:
                // This area only closes the popup and releases it; the current activity stays.
                destroy();
                break;
            default:
                break;
        }
    }
}
