/*
 * Shows a full-width menu at the bottom of the screen with three choices and reports each tap, and
 * any touch outside, to an OnChooseClickListener. Neither a choice nor an outside touch dismisses
 * it, so the listener decides when to call dismiss.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

/**
 * Menu of the home page's publish button: publish a show, add friends or scan a code. A tap
 * outside the menu reaches onNone.
 */
public class HomeFindPopuWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private OnChooseClickListener onChooseClickListener;

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    public void show(Activity context) {
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_home_find, null);
        view.setBackgroundColor(Color.WHITE);
        TextView show = ButterKnife.findById(view, R.id.home_find_show);
        TextView addFriend = ButterKnife.findById(view, R.id.home_find_add_friend);
        TextView scan = ButterKnife.findById(view, R.id.home_find_scan);
        show.setText("发布秀");
        addFriend.setText("添加好友");
        scan.setText("扫一扫");
        // All three items share this listener; onClick tells them apart by view id.
        for (TextView item : new TextView[]{show, addFriend, scan}) {
            item.setOnClickListener(this);
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With outside touches enabled, a touch outside arrives as ACTION_OUTSIDE; it is passed to
        // onClick with the view that received it, whose id matches no item, so it lands in onNone.
        // Returning true consumes it, so closing is left to the listener.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    onClick(v);
                    return true;
                }
                // Other touches return false and go on to the menu items as usual.
                return false;
            }
        });
        View activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are checked in order; anything else, including the outside-touch path, falls through
        // to onNone.
        if (v.getId() == R.id.home_find_show) {
            onChooseClickListener.onShow();
        } else if (v.getId() == R.id.home_find_add_friend) {
            onChooseClickListener.onAddFriend();
        } else if (v.getId() == R.id.home_find_scan) {
            onChooseClickListener.onScan();
        } else {
            onChooseClickListener.onNone();
        }
    }

    public interface OnChooseClickListener {
        void onNone();

        void onShow();

        void onAddFriend();

        void onScan();
    }
}
