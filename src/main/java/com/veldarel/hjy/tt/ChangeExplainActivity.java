/*
 * Loads the URL from the "href" extra in a WebView with JavaScript enabled. A loading bar is
 * visible from page start until the page finishes or fails. A script object named "control" lets
 * the page close the screen through toastMessage().
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldarel.hjy.view.LoadingProgressBar;
import com.veldarel.hjy.view.MyDefineWebView;

/**
 * 瓜子兑换的说明
 */

public class ChangeExplainActivity extends Activity {

    @Bind(R.id.webView)
    MyDefineWebView webView;
    @Bind(R.id.loading)
    LoadingProgressBar loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_explain);
        ButterKnife.bind(this);
        initWebView();
    }


    private void initWebView() {
        String href = getIntent().getStringExtra("href");
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true); 
        ws.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        ws.setBuiltInZoomControls(false); // 不显示缩放按钮
        ws.setSupportZoom(true); // 支持缩放  
        // Together with the wide viewport setting, this zooms out so the page's full width fits
        // the screen.
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown on every page start, including navigations inside the page, and hidden
                // again by either of the next two callbacks.
                loading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                loading.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        Log.e("MyGoldXX", "url:----------" + href);
        // Page scripts reach this object as control.toastMessage().
        webView.addJavascriptInterface(new JsInteration(), "control");

        webView.loadUrl(href);

    }

    protected String getActivityName() {
        return "ChangeExplainActivity";
    }


    /*视图网页的控制器*/
    class JsInteration {
        /**
         * Without this annotation the method is not callable from page scripts on current Android
         * versions.
         */
        @JavascriptInterface
        public void toastMessage() {
            finish();
            // Called after finish() to replace the exit transition with the slide-out animation.
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }
}
