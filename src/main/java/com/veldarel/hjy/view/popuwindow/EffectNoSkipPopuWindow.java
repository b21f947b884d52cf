package com.veldarel.hjy.view.popuwindow;

/**
 * Warning of the effect test that a step may not be skipped. EffectTestActivity implements its
 * listener and closes it; no page of the app shows it.
 */
public class EffectNoSkipPopuWindow {

    public void dismiss() {
    }

    public void destory() {
    }

    public interface NoSkinListener {
        void close();
    }
}
