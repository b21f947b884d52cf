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
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.tt.R;

public class MzzGuidePopupWindow implements View.OnClickListener{
    private Activity activity;
    private View activityView;
    private PopupWindow popupWindow;
    View root_view;
    public void show(Activity context) {
        this.activity = context;
        updateAppGuide();
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        View view = LayoutInflater.from(context).inflate(R.layout.pop_mzzjx_guide_layout, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context.isFinishing()) return;
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    public void destroy() {
        dismiss();
        activity = null;
        popupWindow = null;
    }
    private void initViews(View rootView) {
        root_view = ButterKnife.findById(rootView, R.id.root_view);
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MzzGuidePopupWindow.this.destroy();
            }
        });
    }
    @Override
    public void onClick(View v) {

    }

    public void updateAppGuide() {
        AppGuideEntity guideEntity = SessionBuilder.getInstance(activity).getAppGuide();
        guideEntity.setMzz_jx(1);
        SessionBuilder.getInstance(activity).updateAppGuide(
                guideEntity);
    }
}
