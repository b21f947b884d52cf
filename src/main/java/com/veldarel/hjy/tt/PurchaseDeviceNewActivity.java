/*
 * Shows the page at HttpBuilder.PURCHASE_DEVICE_NEW in a WebView. onCreate binds the views,
 * configures the WebView settings and installs a WebViewClient before calling loadUrl. That client
 * shows the loading indicator when a page starts and hides it when the page finishes or fails.
 * Both the on-screen back button and the system back key close the activity.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.view.LoadingProgressBar;

public class PurchaseDeviceNewActivity extends BaseActivity {
    @Bind(R.id.backBtn)
    View backBtn;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.loading)
    LoadingProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_device_activity);
        ButterKnife.bind(this);

        loading = (LoadingProgressBar)ButterKnife.findById(this, R.id.loading);
        // 初始化WebView
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled and may open windows without a user gesture. Zooming is disabled
        // both by pinch and by the built-in controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        // With a wide viewport plus overview mode, the page lays out at its declared viewport
        // width and starts zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each visibility change is wrapped in a try block, so a failure touching the
                // indicator does not escape the WebView callback.
                try {
                    loading.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    loading.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    loading.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
        webView.requestFocusFromTouch();
        webView.loadUrl(HttpBuilder.PURCHASE_DEVICE_NEW);
    }
    @OnClick(R.id.backBtn)
    public void backBtn(){
        finish();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected String getActivityName() {
        return "PurchaseDeviceNewActivity";
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
