/*
 * Shows one picture from a URL in a full-screen black popup; the ImageView is the whole content,
 * so a tap anywhere on it dismisses.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen preview of one picture on black; a tap anywhere closes it.
 */
public class ImagePreviewPopuWindow implements View.OnClickListener {

    private PopupWindow popupWindow;

    public void show(Activity context, String url) {
        // Any preview already open is closed first, so one tap closes what is on screen.
        dismiss();
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this);
        // The image loads asynchronously into the view, so the popup opens at once and the picture
        // appears when it arrives.
        ImageLoader.getInstance().displayImage(url, imageView);
        popupWindow = new PopupWindow(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
        dismiss();
    }
}
