package com.veldarel.hjy.view.popuwindow;

import android.widget.PopupWindow;

/**
 * Hint that offers to buy a tester. The skin-test page sets its listener and dismisses it; no
 * page of the app shows it.
 */
public class HintPopuWindow {

    private PopupWindow popupWindow;
    private HintListener hintListener;

    public void setHintListener(HintListener hintListener) {
        this.hintListener = hintListener;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface HintListener {
        void onGoToBuy();

        void onClose();
    }
}
