/*
 * Shows a full-window popup built from the popup_test_error_two_show layout and dismisses it when
 * hb_share_close is tapped, leaving the host activity open. show builds and binds everything at
 * once. A Handler on the calling thread then shows the popup after HttpBuilder.POPUP_DELAY.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.tt.R;

public class PopupTestErrorTwoWindow implements View.OnClickListener {

    private View activityView;
    private PopupWindow popupWindow;
    private Activity context;
    View hb_share_close;

    public void show(Activity context) {
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        final Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_test_error_two_show, null);
        initViews(view);
        // Width and height come from the visible display frame, so the popup fills the area that
        // system bars do not cover.
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // new Handler() needs a Looper on the calling thread, so show must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Nothing is shown if the activity is finishing by the time the delay ends.
                if (context.isFinishing()) {
                    return;
                }
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public void destroy() {
        dismiss();
    }

    private void initViews(View view) {
        hb_share_close = ButterKnife.findById(view, R.id.hb_share_close);

        hb_share_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hb_share_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
