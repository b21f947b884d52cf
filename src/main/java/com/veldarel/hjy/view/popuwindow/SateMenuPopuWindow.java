/*
 * Shows a centered menu of five test parts around a close button and turns taps into part numbers
 * for an OnexpandListener. Each part view carries its number as a tag, which onClick reads to tell
 * parts from the centre. The menu does not dismiss itself on any tap.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

/**
 * Menu of the body parts to test around a centre button: 1 U区, 2 T区, 3 眼周, 4 手心, 5 手背. A
 * part reaches onClickSide with its number; the centre closes the menu.
 */
public class SateMenuPopuWindow implements View.OnClickListener {

    /**
     * Index i is the image for sate_part(i+1); the order is not the numeric one, so sate_part1
     * gets testing_part3. It must keep five entries, one per part view.
     */
    private static final int[] PART_IMAGES = {R.drawable.testing_part3, R.drawable.testing_part1,
            R.drawable.testing_part2, R.drawable.testing_part4, R.drawable.testing_part5};

    private PopupWindow popupWindow;
    private OnexpandListener onexpandListener;

    public void setOnexpandListener(OnexpandListener onexpandListener) {
        this.onexpandListener = onexpandListener;
    }

    public void show(Activity context) {
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sate_menu, null);
        view.setBackgroundColor(Color.WHITE);
        TextView part1 = ButterKnife.findById(view, R.id.sate_part1);
        TextView part2 = ButterKnife.findById(view, R.id.sate_part2);
        TextView part3 = ButterKnife.findById(view, R.id.sate_part3);
        TextView part4 = ButterKnife.findById(view, R.id.sate_part4);
        TextView part5 = ButterKnife.findById(view, R.id.sate_part5);
        TextView[] parts = {part1, part2, part3, part4, part5};
        for (int i = 0; i < parts.length; i++) {
            parts[i].setCompoundDrawablesWithIntrinsicBounds(0, PART_IMAGES[i], 0, 0);
            // Tags start at 1, so sate_part1 reports part 1 and sate_part5 part 5.
            parts[i].setTag(i + 1);
            parts[i].setOnClickListener(this);
        }
        TextView center = ButterKnife.findById(view, R.id.sate_center);
        // The centre is labelled as a close button but only calls onClickCenter; the listener has
        // to call dismiss.
        center.setText("关闭");
        center.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        View activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(activityView,
                Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only part views carry an Integer tag; the centre has none, so its click goes to
        // onClickCenter.
        if (v.getTag() instanceof Integer) {
            onexpandListener.onClickSide((Integer) v.getTag());
            return;
        }
        onexpandListener.onClickCenter();
    }

    public interface OnexpandListener {
        void onClickSide(int part);

        void onClickCenter();
    }
}
