/*
 * Shows a failed-payment popup with a course description and, when the user taps train_continue,
 * closes it and switches to SkinRunMainActivity, finishing the current activity. show() needs
 * courseContent, sets it on course_content before the delayed display, and shows the window after
 * HttpBuilder.POPUP_DELAY unless the activity is finishing by then. dismiss() closes the window
 * only if it is showing.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinRunMainActivity;

public class PopupPayFailedSuccessWindow implements View.OnClickListener {

    /**
     * Created in show(); dismiss() checks both null and isShowing.
     */
    private PopupWindow popupWindow;
    /**
     * The host activity; backToWelfare() uses it to start the next screen and then finish itself.
     */
    private Activity context;
    private View activityView;
    ImageView popup_guide_brand_collect_img;
    View train_continue;
    TextView course_content;

    public void show(Activity context, String courseContent) {
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);

        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_pay_fail_show, null);
        // initViews must run before setText below, because it finds course_content.
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // String concatenation turns any argument, including null, into a String, so setText
        // always gets text.
        course_content.setText("" + courseContent);
        // The activity is checked when the delay ends, so a finish during the wait stops the show.
        new Handler().postDelayed(new Runnable() {

                                      @Override
                                      public void run() {
                                          if (context.isFinishing()) return;
                                          popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
                                      }
                                  }, HttpBuilder.POPUP_DELAY
        );
    }

    public void dismiss() {
        // The isShowing check makes calls before the delayed show, or repeat calls, do nothing.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void destroy() {
        dismiss();
    }

    private void initViews(View rootView) {
        train_continue = ButterKnife.findById(rootView, R.id.train_continue);
        course_content = ButterKnife.findById(rootView, R.id.course_content);
        train_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_continue:
                // The popup is closed before backToWelfare() finishes the activity it is attached
                // to.
                dismiss();
                backToWelfare();
                break;
        }
    }

    public void backToWelfare() {
        // The extras "from" = "main" and "index" = 3 are passed to SkinRunMainActivity as a
        // Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("from", "main");
        bundle.putInt("index", 3);
        Intent intent = new Intent(context, SkinRunMainActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The transition override follows startActivity, and finish() comes last, so the current
        // screen closes after the new one starts.
        context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
        context.finish();
    }
}
