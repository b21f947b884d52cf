/*
 * Shows a full-window payment-success popup that reuses the popup_pay_success_show layout and
 * replaces its button caption with a payment-success label. show binds the views and posts the
 * popup's display to run after HttpBuilder.POPUP_DELAY. Tapping train_continue dismisses the
 * popup, then finishes the host activity through backToWelfare.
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

public class PopupRePaySuccessWindow implements View.OnClickListener {

    private View activityView;
    private PopupWindow popupWindow;
    private Activity context;
    View train_continue;
    ImageView popup_guide_brand_collect_img;
    TextView button_txt;

    public void show(Activity context) {
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        final Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_pay_success_show, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // The runnable checks isFinishing first, so nothing is attached to an activity that is
        // closing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (context.isFinishing()) return;
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    public void dismiss() {
        // The isShowing check covers a dismiss that runs before the delayed show has fired.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void destroy() {
        dismiss();
    }

    private void initViews(View view) {
        train_continue = ButterKnife.findById(view, R.id.train_continue);
        button_txt = (TextView) ButterKnife.findById(view, R.id.button_txt);
        // Because the caption is set in code before display, the layout's own caption text does
        // not appear in this popup.
        button_txt.setText("支付成功");

        train_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_continue:
                // Dismissing first detaches the popup before its host activity finishes.
                dismiss();
                backToWelfare();
                break;
            default:
                break;
        }

    }

    public void backToWelfare() {
        context.finish();
    }
}
