/*
 * Shows a web page in a WebView with JavaScript and zoom enabled, loading the address in
 * HttpBuilder.PM9_INTRODUCE. The loading bar appears when a page starts and is hidden when it
 * finishes or an error is reported. The back button and the system back key both just finish the
 * activity.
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

public class Pm9ntroduceActivity extends BaseActivity {
    @Bind(R.id.backBtn)
    View backBut;
    @Bind(R.id.loading)
    LoadingProgressBar loading;
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pm9_introduce);
        ButterKnife.bind(this);
        // Repeats the lookup that ButterKnife.bind has already made for loading.
        loading = ButterKnife.findById(this, R.id.loading);
        setupView();
    }

    public void setupView() {
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets scripts in the page open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Setting a WebViewClient keeps link navigation inside this WebView, and its callbacks
        // drive the loading bar.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
                // Hides the bar on a load error too, so it does not stay on screen.
                loading.setVisibility(View.GONE);
            }
        });
        // Gives the WebView focus so the page can take touch and keyboard input.
        webView.requestFocusFromTouch();
        webView.loadUrl(HttpBuilder.PM9_INTRODUCE);
    }

    @OnClick(R.id.backBtn)
    public void backBtn(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
            // Finishes directly, so the back key leaves the screen rather than going back in the
            // WebView's history.
            finish();
    }


    @Override
    protected String getActivityName() {
        return "Pm9ntroduceActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }
}
