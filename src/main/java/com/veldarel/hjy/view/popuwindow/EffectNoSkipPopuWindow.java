package com.veldarel.hjy.view.popuwindow;

import android.widget.PopupWindow;

/**
 * Warning of the effect test that a step may not be skipped. EffectTestActivity implements its
 * listener and closes it; no page of the app shows it.
 */
public class EffectNoSkipPopuWindow {

    private PopupWindow popupWindow;

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void destory() {
        dismiss();
        popupWindow = null;
    }

    public interface NoSkinListener {
        void close();
    }
}
