/*
 * Shows a guide image from a cached file over the whole visible area, with a skip label that
 * counts down once per second, and passes taps to an OnGuideClickListener. show() builds the popup
 * and starts the countdown at once, but the window appears only after HttpBuilder.POPUP_DELAY.
 * TimmerRun lowers i and sends it to handler, which updates tv_jump until the count goes below
 * zero, then stops the ticks and dismisses. Tapping the image or the label dismisses, notifies the
 * listener, then drops the window reference.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.tt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发现出现引导页面
 */
public class PopupGuidePageWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Activity activity;
    private View activityView;
    /**
     * Countdown value: from 10, the ticks at 1 s through 10 s show "9 跳过" down to "0 跳过", and the
     * tick at 11 s gives -1, which closes the window.
     */
    int i = 10;
    TimmerRun timmer;
    TextView tv_jump;
    OnGuideClickListener onGuideClickListener;
    ImageView guide_img;
    String cacheImgPath;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so build it
     * on the main thread for the label updates.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what >= 0) {
                tv_jump.setText(msg.what + " 跳过");
            } else {
                // Removing the pending tick keeps TimmerRun from rescheduling itself after the
                // close.
                if (timmer != null)
                    removeCallbacks(timmer);
                dismiss();
            }
            super.dispatchMessage(msg);
        }
    };

    public void setOnGuideClickListener(OnGuideClickListener onGuideClickListener) {
        this.onGuideClickListener = onGuideClickListener;
    }

    public void show(Activity activity, String cacheImgPath) {
        // A null or empty path keeps whatever path an earlier call stored.
        if (cacheImgPath != null && !cacheImgPath.equals("")) {
            this.cacheImgPath = cacheImgPath;
        }
        this.activity = activity;
        this.activityView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_guide_page_home, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        // The check is on popupWindow rather than on the activity, so a destroy() or tap that
        // clears the field before the delay ends stops the window from appearing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null)
                    popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY
        );
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void destroy() {
        dismiss();
        activity = null;
        popupWindow = null;
    }

    private void initViews(View rootView) {
        guide_img = ButterKnife.findById(rootView, R.id.guide_img);
        tv_jump = ButterKnife.findById(rootView, R.id.tv_jump);


        guide_img.setImageBitmap(ImageLoader.getInstance().loadImageSync("file://" + cacheImgPath));

        timmer = new TimmerRun();
        // The countdown starts when show() runs, not when the popup becomes visible after the
        // delay.
        handler.postDelayed(timmer, 1000);

        guide_img.setOnClickListener(this);
        tv_jump.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump:
                dismiss();
                // The listener is called after the dismiss, and only then is the window reference
                // cleared.
                onGuideClickListener.clickJumpView();
                updateAppGuide();
                break;
            case R.id.guide_img:
                dismiss();
                onGuideClickListener.clickGuideImg();
                updateAppGuide();
                break;
        }
    }

    public void updateAppGuide() {
        // Only clears references: after this, dismiss() does nothing and a delayed show that has
        // not yet fired is skipped.
        activityView = null;
        popupWindow = null;
    }

    class TimmerRun implements Runnable {
        @Override
        public void run() {
            i--;
            Message msg = new Message();
            msg.what = i;
            handler.sendMessage(msg);
            // Reschedules itself every second; only the below-zero branch in handler removes it.
            handler.postDelayed(timmer, 1000);
        }
    }

    public interface OnGuideClickListener {
        void clickJumpView();

        void clickGuideImg();
    }
}
