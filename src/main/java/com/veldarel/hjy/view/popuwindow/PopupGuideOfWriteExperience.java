/*
 * Shows a guide overlay on the screen for writing skin-use experience, as a popup the size of the
 * activity's visible frame. show() builds the window and shows it at the bottom of the content
 * view after HttpBuilder.POPUP_DELAY. Tapping root_view runs destroy(), which saves
 * popup_guide_of_write_experience = 1 to the session's guide record and then dismisses the popup.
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
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.tt.R;

/**
 * 新手引导：写肤质使用的感受
 */
public class PopupGuideOfWriteExperience implements View.OnClickListener {

    /**
     * Null until show() builds it; dismiss() checks for that.
     */
    private PopupWindow popupWindow;
    private Activity mActivity;
    private View activityView;
    View root_view;

    public PopupGuideOfWriteExperience() {

    }

    public void show(Activity mActivity) {
        this.mActivity = mActivity;
        // Used only as the anchor passed to showAtLocation when the delay ends.
        this.activityView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);

        Rect frame = new Rect();
        // Width and height come from the visible frame, so the popup fills the area the activity
        // currently shows.
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_guide_of_write_experience, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // If the activity is finishing when the delayed runnable fires, the popup is never shown.
        new Handler().postDelayed(new Runnable() {

                                      @Override
                                      public void run() {
                                          if (mActivity.isFinishing()) return;
                                          popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
                                      }
                                  }, HttpBuilder.POPUP_DELAY
        );
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public void destroy() {
        // Saving comes before dismissing; updateAppGuide needs mActivity, which only show() sets.
        updateAppGuide();
        dismiss();
    }

    private void initViews(View rootView) {
        root_view = ButterKnife.findById(rootView, R.id.root_view);
        // The whole overlay is one tap target that closes the guide and records it as seen.
        root_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                destroy();
                break;
        }
    }

    public void updateAppGuide() {
        AppGuideEntity appGuideEntity = SessionBuilder.getInstance(mActivity).getAppGuide();
        // Only this screen's flag is changed before the record is written back.
        appGuideEntity.popup_guide_of_write_experience = 1;
        SessionBuilder.getInstance(mActivity).updateAppGuide(appGuideEntity);
    }
}
