/*
 * Shows a full-window help popup built from the popup_test_helpv2_show layout, sliding in with
 * AnimBottom, and removes it when first_button is tapped. show inflates and binds all views. It
 * defers the display by HttpBuilder.POPUP_DELAY through a Handler created on the calling thread.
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

public class PopupTestHelpV2Window implements View.OnClickListener {

    private Activity context;
    private View activityView;
    private PopupWindow popupWindow;
    private View first_button;

    public void show(Activity context) {
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        final Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        // The frame omits system bars, so the popup covers the visible app area.
        int height = frame.height();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_test_helpv2_show, null);
        initViews(view);
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Here context is the method parameter captured by the runnable, and a finishing
                // activity gets no popup.
                if (context.isFinishing()) return;
                popupWindow.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
        }, HttpBuilder.POPUP_DELAY);
    }

    public void dismiss() {
        // If show has not run, popupWindow is null and nothing happens.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void destroy() {
        dismiss();
    }

    private void initViews(View view) {
        first_button = ButterKnife.findById(view, R.id.first_button);
        first_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view are ignored.
        switch (v.getId()) {
            case R.id.first_button:
                destroy();
                break;
        }
    }
}
