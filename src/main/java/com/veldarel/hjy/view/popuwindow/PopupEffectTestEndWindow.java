/*
 * Shows a full-screen confirm-or-cancel popup over an activity and forwards each button tap to an
 * IEffectEnd callback. Like the report popup, it is shown after HttpBuilder.POPUP_DELAY only if
 * the activity is not finishing. Taps do not close the popup themselves, so the caller must call
 * dismiss.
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

public class PopupEffectTestEndWindow implements View.OnClickListener {

    private View activityView;
    private PopupWindow popupWindow;
    View view_sure;
    View view_cancel;

    private Activity context;
    IEffectEnd iEffectEnd;

    /**
     * The callback is stored before the views are wired, so a tap after showing reaches it.
     */
    public void show(Activity activity, final IEffectEnd iEffectEnd) {
        this.iEffectEnd = iEffectEnd;

        this.context = activity;
        activityView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_effecttest_end_show, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips showing when the activity started finishing during the delay.
                if (activity.isFinishing()) return;
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public void destroy() {
        dismiss();
    }

    private void initViews(View rootView) {
        view_sure = ButterKnife.findById(rootView, R.id.view_sure);
        view_cancel = ButterKnife.findById(rootView, R.id.view_cancel);
        view_sure.setOnClickListener(this);
        view_cancel.setOnClickListener(this);
    }

    /**
     * Each button calls its matching callback method; a null callback makes both taps do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_sure:
                if (iEffectEnd != null) {
                    iEffectEnd.sure();
                }
                break;
            case R.id.view_cancel:
                if (iEffectEnd != null) {
                    iEffectEnd.cancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the popup's result: sure for the confirm view and cancel for the cancel view.
     */
    public interface IEffectEnd {
        void sure();

        void cancel();
    }
}
