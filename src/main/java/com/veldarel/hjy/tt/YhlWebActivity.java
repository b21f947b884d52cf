/*
 * Shows a web page in a WebView under a header whose title depends on the action extra, and loads
 * the href extra when it is non-empty. The WebViewClient shows the loading bar when a page starts
 * and hides it when the page finishes or an error is reported. The back button and the system back
 * key both finish the activity, and onDestroy releases the ButterKnife bindings.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.veldarel.hjy.view.LoadingProgressBar;

public class YhlWebActivity extends BaseActivity {
    @Bind(R.id.backBtn)
    View backBtn;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.loading)
    LoadingProgressBar loading;
    /**
     * May be null; every read below checks for that first.
     */
    Bundle bundle;
    String action = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_device_activity);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        // A null bundle or null action leaves the header title as the layout set it.
        if (bundle != null) {
            action = bundle.getString("action");
            if (action != null) {
                if (action.equals("yhl")) {
                    tv_head_title.setText(bundle.getString("title"));
                } else if (action.equals("ljgm")) {
                    // Falls back to a fixed default title when the extra is missing.
                    String title = getIntent().getExtras().getString("title");
                    tv_head_title.setText(title == null ? "立即购买" : title);
                } else if (action.equals("wycy")) {
                    tv_head_title.setText("我要参与");
                } else if (action.equals("dls")) {
                    tv_head_title.setText("");
                } else if (action.equals("jysm")) {
                    tv_head_title.setText("经验说明");
                } else if (action.equals("gm")) {
                    tv_head_title.setText("购买");
                } else {
                    // The extra is passed as is, so a missing title leaves the header empty.
                    tv_head_title.setText(bundle.getString("title"));
                }
            }
        }
        // Looks the loading bar up again by the same id that ButterKnife already bound.
        loading = ButterKnife.findById(this, R.id.loading);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);  //支持使用缩放
        // Wide viewport plus overview mode lays the page out at its own width and then scales it
        // down to fit the screen.
        webSettings.setLoadWithOverviewMode(true);  //自适应屏幕大小
        webSettings.setUseWideViewPort(true);  //打开网页时不放大页面，自适应手机屏幕


        webView.setWebViewClient(new WebViewClient() {
            @Override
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
                if (loading != null) loading.setVisibility(View.GONE);
            }

        });


        // Gives the WebView focus even in touch mode, so page inputs can take keys.
        webView.requestFocusFromTouch();

        // Nothing is loaded unless href is present and non-empty.
        if (bundle != null && bundle.getString("href") != null && !bundle.getString("href").equals("")) {
            String url = bundle.getString("href");
            Log.e("hrefxx", "url----------" + url);
            webView.loadUrl(url);
        }
    }


    @OnClick(R.id.backBtn)
    public void backBtn() {
        finish();
    }

    /**
     * Finishes directly instead of stepping back through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected String getActivityName() {
        return "PurchaseDeviceNewActivity";
    }

    /**
     * Unbinding after the base teardown nulls the four bound fields through the generated
     * ViewBinder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
