package com.veldarel.hjy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each scroll step, so a screen can move its header along with the page.
 */
public class MyDefineWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public MyDefineWebView(Context context) {
        super(context);
    }

    public MyDefineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public interface OnScrollChangedCallback {
        /** dx and dy are the change of the scroll position since the last call. */
        void onScroll(int dx, int dy);
    }
}
