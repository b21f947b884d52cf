/*
 * Shows a delayed full-window popup with one close view when an effect test ends. On close, if the
 * host is a StartUseMaskActivity, it reads a single saved EffectTestNewEntity row through
 * ActiveAndroid and deletes every row of that table. It then hands the entity it read to
 * EffectTestResultNewActivity through that activity's navigate-and-finish helper. If no row is
 * saved, it only logs. The popup is dismissed on this click in every case.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.app.base.utils.EasyLog;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.tt.EffectTestResultNewActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.StartUseMaskActivity;

/**
 * 效果测试完成弹出框
 *
 *
 */
public class PopupUseEndEffectTestWindow implements View.OnClickListener {

    private View activityView;
    private Activity context;
    private PopupWindow popupWindow;

    View hb_share_close;

    public void show(Activity context) {

        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();

        LayoutInflater layoutInflater = LayoutInflater
                .from(context);

        View view = layoutInflater.inflate(R.layout.popup_use_end_effecttest_show, null);

        initViews(view);

        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.TrainAnimation);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips showing if the activity began finishing during the POPUP_DELAY wait.
                if (context.isFinishing()) return;


                popupWindow.showAtLocation(activityView,
                        Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);

    }

    /**
     * Only a null popup is guarded; whether it is on screen is left to PopupWindow.dismiss.
     */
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

                // Any other host activity skips the database step, and the click only dismisses
                // the popup.
                if (context instanceof StartUseMaskActivity) {
                    StartUseMaskActivity activity = (StartUseMaskActivity) context;

                    // executeSingle returns one row or null; if the table holds several rows, only
                    // the first returned is used, and the delete below removes all of them.
                    EffectTestNewEntity testEntity = new Select().from(EffectTestNewEntity.class).executeSingle();

                    if (testEntity != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EffectTestNewEntity", testEntity);
                        EasyLog.e("---------------------------数据-->"+testEntity.getTest_value());
                        // The entity was read into memory and put in the Bundle before this
                        // delete, so the result screen still gets its values. A later close then
                        // finds no row and goes to the log branch unless a new test is saved.
                        new Delete().from(EffectTestNewEntity.class).execute();
                        activity.gotoActivityAndFinishActivity(EffectTestResultNewActivity.class, bundle);
                    } else {
                        EasyLog.e("---------------------------数据保存异常！！！");
                    }
                }


                // Runs after the navigation call, so the popup is dismissed even while the host is
                // finishing.
                dismiss();
                break;
            default:
                break;
        }
    }
}
