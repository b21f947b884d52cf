/*
 * Shows a coin page in a web view together with the user's coin count. onCreate binds the views
 * and creates the presenter before initView configures the web view, loads
 * HttpBuilder.APP_BASE_URL plus SYSTEM_COIN and links scrolling to the header offset. loadCoin
 * then starts the coin request on HttpBuilder.executorService, and the presenter reports back
 * through getMyCoinCallBack. The head buttons either finish the screen or open
 * IntegralJiLuActivity.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.http.service.presenter.GetMyCoinPresenter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.view.LoadingProgressBar;
import com.veldarel.hjy.view.MyDefineWebView;

public class MyGoldActivity extends BaseActivity implements
        GetMyCoinPresenter.IGetMyCoin {

    @Bind(R.id.webView)
    MyDefineWebView webView;

    @Bind(R.id.loading)
    LoadingProgressBar loading;

    @Bind(R.id.ll_head)
    LinearLayout ll_head;

    @Bind(R.id.tv_change_num)
    TextView tv_change_num;

    GetMyCoinPresenter getMyCoinPresenter;

    private static final int MIN_Y = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gold);
        ButterKnife.bind(this);
        getMyCoinPresenter = new GetMyCoinPresenter(this);
        // The presenter must exist before loadCoin, which builds its request runnable.
        initView();
        loadCoin();
    }

    private void loadCoin() {
        // The request model carries only the COIN action.
        BaseEntity model = new BaseEntity();
        model.setAction(HttpAction.COIN);
        HttpBuilder.executorService.execute(getMyCoinPresenter
                .getHttpRunnable(this, model));
    }

    private void initView() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDisplayZoomControls(false);
        setting.setSupportZoom(false);
        // Overview mode together with a wide viewport fits the page to the screen width.
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading bar shows while a page loads and is hidden on both finish and error,
                // so it does not stay on screen after a failed load.
                loading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loading.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.loadUrl(HttpBuilder.APP_BASE_URL + HttpBuilder.SYSTEM_COIN);

        webView.setOnScrollChangedCallback(new MyDefineWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // The header offset accumulates the negative of each scroll delta, with no limit.
                // For example, starting at 0, a scroll of dy = 30 moves the header to -30, and a
                // later dy = -30 brings it back to 0.
                ll_head.setTranslationY(ll_head.getTranslationY() - dy);

            }
        });

    }

    @Override
    protected String getActivityName() {
        return "MyGoldActivity";
    }

    @Override
    public void getMyCoinCallBack(Integer coin) {
        // A null, zero or negative coin value leaves the text as it was, so a count of 0 is never
        // written.
        if (coin != null && coin > 0) {
            tv_change_num.setText("" + coin);
        }
    }

    @OnClick({R.id.first_button})
    public void back() {
        finish();
    }

    @OnClick({R.id.second_button})
    public void reconds() {
        // Opens IntegralJiLuActivity without extras and keeps this screen open.
        gotoActivity(IntegralJiLuActivity.class);
    }
}
