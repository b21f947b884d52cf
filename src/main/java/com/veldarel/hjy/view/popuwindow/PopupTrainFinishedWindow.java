/*
 * Shows a full-window popup over an activity after a fixed delay. Tapping its continue view closes
 * it and opens the test-or-buy popup, passing on the same course, course details and image string.
 * show keeps those three values and the activity in fields because the tap runs long after show
 * has returned.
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

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.SkinDaysDetailsEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.R;

public class PopupTrainFinishedWindow implements View.OnClickListener {

    private View activityView;

    private Activity context;
    private PopupWindow popupWindow;
    View train_continue;
    SkinTrainEntity course;
    SkinDaysDetailsEntity course_details;
    ImageView popup_guide_brand_collect_img;
    String timg;


    public void show(Activity context, SkinDaysDetailsEntity course_details, SkinTrainEntity course, String timg) {


        this.context = context;
        this.course_details = course_details;
        this.course = course;
        this.timg = timg;
        // The content view serves only as the anchor for showAtLocation; the popup's size comes
        // from the visible display frame measured next.
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater layoutInflater = LayoutInflater
                .from(context);

        View view = layoutInflater.inflate(R.layout.popup_train_finish_show, null);

        initViews(view);

        // The popup is made focusable, so it takes input focus from the activity while it is on
        // screen.
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // The popup appears HttpBuilder.POPUP_DELAY milliseconds later, and is skipped if the
        // activity has started finishing by then. A Handler built this way binds to the calling
        // thread's Looper, so show must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context.isFinishing()) return;
                popupWindow.showAtLocation(activityView,
                        Gravity.BOTTOM, 0, 0);
            }
        },HttpBuilder.POPUP_DELAY);


    }


    /**
     * Does nothing if show was never called or the popup is not on screen, so repeated calls are
     * harmless.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void destroy() {
        dismiss();
    }


    private void initViews(View view) {
        train_continue = ButterKnife.findById(view, R.id.train_continue);
        train_continue.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_continue:
                dismiss();
                // Dismiss comes first, then the next popup is built from the stored values; that
                // popup waits its own POPUP_DELAY before it appears.
                updateAppGuide();
                break;

            default:
                break;
        }
    }

    /**
     * Creates a new PopupTrainTestOrBuyWindow on each call and keeps no reference to it, so that
     * window's own click handling is what closes it.
     */
    public void updateAppGuide() {
        PopupTrainTestOrBuyWindow popupTrainTestOrBuyWindow = new PopupTrainTestOrBuyWindow();

        popupTrainTestOrBuyWindow.show(context, course_details, course, timg);

    }



}
