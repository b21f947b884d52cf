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

import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.AllTestIsAllowedToApply;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.YhlWebActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 测试申请被拒绝的提示
 */
public class PopupAllTestApplyRefusedWindow implements View.OnClickListener {

    private Activity context;
    private View activityView;

    private PopupWindow popupWindow;


    View buy_device_of_skinrun, close_btn;
    SimpleDraweeView img_path;
    AllTestIsAllowedToApply model;


    public void show(Activity context, AllTestIsAllowedToApply model) {

        this.model = model;
        this.context = context;

        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);

        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        View view = LayoutInflater.from(context).inflate(R.layout.popup_apply_resused, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context.isFinishing()) return;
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

    private void initViews(View rootView) {
        close_btn = ButterKnife.findById(rootView, R.id.close_btn);
        buy_device_of_skinrun = ButterKnife.findById(rootView, R.id.buy_device_of_skinrun);
        img_path = (SimpleDraweeView) ButterKnife.findById(rootView, R.id.img_path);
        ImageUtils.frescoImageDisplay(img_path, model.img_path);
        buy_device_of_skinrun.setOnClickListener(this);
        close_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_device_of_skinrun:
                dismiss();
                if (model != null) {
                    if (!StringUtils.isBlank(model.advert_url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "gm");
                        bundle.putString("href", model.advert_url);
                        Intent intent = new Intent(context, YhlWebActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.close_btn:
                dismiss();
                break;
        }
    }
}
