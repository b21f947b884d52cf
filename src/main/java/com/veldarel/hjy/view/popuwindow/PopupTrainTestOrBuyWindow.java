/*
 * Shows a delayed full-window popup that offers three ways out of a training flow. Each one starts
 * another activity with the course details in a Bundle under course_details. The close view opens
 * the run-plan screen and finishes the current activity. The skin-test view also adds the course
 * and image string and leaves the current activity running. The buy view opens the device purchase
 * screen and finishes the current activity. In each case the popup is then dismissed and its
 * references cleared.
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

import butterknife.ButterKnife;

import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.SkinDaysDetailsEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.tt.PurchaseDeviceNewActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SkinTestDeviceGuideActivity;
import com.veldarel.hjy.tt.TrainSkinRunPlanActivity;

public class PopupTrainTestOrBuyWindow implements View.OnClickListener {

    private View activityView;
    Intent intent = null;
    private Activity context;
    private PopupWindow popupWindow;
    View train_intro_close_collect;
    View test_skin;
    View buy_devices;
    ImageView popup_guide_brand_collect_img;
    SkinTrainEntity course;

    SkinDaysDetailsEntity course_details;


    String timg;

    public void show(Activity context, SkinDaysDetailsEntity course_details, SkinTrainEntity course, String timg) {

        // Fields change only when both course objects are non-null; otherwise they keep whatever
        // an earlier show on this instance stored. The window itself is still built and shown from
        // the context parameter either way.
        if (null != course_details && null != course) {
            this.course_details = course_details;
            this.course = course;
            this.context = context;
            this.timg = timg;
        }

        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater layoutInflater = LayoutInflater
                .from(context);


        View view = layoutInflater.inflate(R.layout.popup_train_test_or_buy_show, null);


        initViews(view);

        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // The runnable checks host, the parameter captured here, so the activity it tests does not
        // depend on the field assignment above.
        final Activity host = context;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (host.isFinishing()) {
                    return;
                }
                popupWindow.showAtLocation(activityView,
                        Gravity.BOTTOM, 0, 0);
            }
        },HttpBuilder.POPUP_DELAY);


    }


    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void destroy() {
        dismiss();
    }


    private void initViews(View view) {
        train_intro_close_collect = ButterKnife.findById(view, R.id.train_intro_close_collect);
        buy_devices = ButterKnife.findById(view, R.id.buy_devices);
        test_skin = ButterKnife.findById(view, R.id.test_skin);

        train_intro_close_collect.setOnClickListener(this);

        test_skin.setOnClickListener(this);
        buy_devices.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The Bundle is built before the switch so every branch sends course_details under that
        // key; test_skin adds course and timg on top of it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_details",course_details);
        switch (v.getId()) {
            case R.id.train_intro_close_collect:

                intent = new Intent(context, TrainSkinRunPlanActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // Calling finish right after startActivity removes the current screen, so pressing
                // back from the plan does not return here.
                context.finish();

                dismiss();
                updateAppGuide();
                break;
            case R.id.train_continue:
                dismiss();
                updateAppGuide();
                break;

            // Unlike the other two branches, this one does not finish the current activity, so
            // pressing back from the test guide returns here with the popup already closed.
            case R.id.test_skin:
                intent = new Intent(context, SkinTestDeviceGuideActivity.class);
                bundle.putSerializable("course", course);
                bundle.putString("timg", timg);
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();
                updateAppGuide();
                break;

            case R.id.buy_devices:

                intent = new Intent(context, PurchaseDeviceNewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

                context.finish();
                dismiss();
                updateAppGuide();
                break;
            default:
                break;
        }
    }


    /**
     * Clears only the content view and popup references; context and the course data stay set, so
     * another show on this instance can reuse them.
     */
    public void updateAppGuide() {
        popup_guide_brand_collect_img = null;
        activityView = null;
        popupWindow = null;
        popupWindow = null;

    }

}
