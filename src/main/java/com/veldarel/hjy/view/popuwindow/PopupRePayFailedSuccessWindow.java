/*
 * Shows a full-window payment-failure popup whose message comes from the caller, with a single
 * continue button. show binds the views, sets the message and posts the popup's display to run
 * after HttpBuilder.POPUP_DELAY. A tap on continue dismisses the popup and calls backToWelfare,
 * whose body is empty, so closing the popup is the only visible effect.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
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

public class PopupRePayFailedSuccessWindow implements View.OnClickListener {

    private View activityView;
    private PopupWindow popupWindow;
    private Activity context;
    View train_continue;
    ImageView popup_guide_brand_collect_img;
    TextView course_content;

    public void show(Activity context, String msg) {
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        final Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_pay_fail_show, null);
        // initViews must run before setText, because course_content stays null until it is bound
        // there.
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // Concatenating with "" turns the message into a String, so a null msg is shown as the
        // text null.
        course_content.setText(msg + "");
        // The Handler uses the calling thread's Looper. The runnable skips showing if the activity
        // began finishing during the delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (context.isFinishing()) return;
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    public void dismiss() {
        // Does nothing before show, while popupWindow is still null, or when the popup is not on
        // screen.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void destroy() {
        dismiss();
    }

    private void initViews(View view) {
        train_continue = ButterKnife.findById(view, R.id.train_continue);
        course_content = (TextView) ButterKnife.findById(view, R.id.course_content);
        train_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_continue:
                dismiss();
                backToWelfare();
                break;
            default:
                break;
        }

    }

    public void backToWelfare() {

    }
}
