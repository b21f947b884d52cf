/*
 * Shows the top-level result screen as a full-frame popup over the given activity. show() inflates
 * the layout, wires the close view and shows the window at the bottom of the content view after
 * HttpBuilder.POPUP_DELAY, unless the activity is finishing by then. Tapping hb_share_close or
 * calling destroy() dismisses it; nothing is persisted.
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

/**
 * 实力等级：至尊级
 */
public class PopupLevelTopWindow implements View.OnClickListener {

    /**
     * Null until show() creates it; dismiss() checks for that.
     */
    private PopupWindow popupWindow;
    private Activity mActivity;
    private View activityView;
    View hb_share_close;

    public void show(Activity mActivity) {
        this.mActivity = mActivity;
        this.activityView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);

        Rect frame = new Rect();
        // Width and height come from the visible frame, so the popup covers what the activity
        // shows.
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_level_top_show, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.TrainAnimation);
        // The runnable checks isFinishing when it fires, so no popup is added to an activity that
        // is closing.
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
        // Only dismisses; callers need no other cleanup.
        dismiss();
    }

    private void initViews(View rootView) {
        hb_share_close = ButterKnife.findById(rootView, R.id.hb_share_close);

        // The sole tap target; onClick ignores every other id.
        hb_share_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hb_share_close:
                dismiss();
                break;
        }
    }
}
