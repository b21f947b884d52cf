package com.veldarel.hjy.view.popuwindow;

/**
 * Hint that offers to buy a tester. The skin-test page sets its listener and dismisses it; no
 * page of the app shows it.
 */
public class HintPopuWindow {

    public void setHintListener(HintListener hintListener) {
    }

    public void dismiss() {
    }

    public interface HintListener {
        void onGoToBuy();

        void onClose();
    }
}
