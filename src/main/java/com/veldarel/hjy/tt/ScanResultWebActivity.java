/*
 * Shows the web page named by the "url" intent extra in an in-app WebView, with a loading
 * indicator visible while a page loads and a back button that closes the screen. onCreate binds
 * the views, sets the JavaScript, zoom and viewport options, and installs a WebViewClient that
 * shows or hides the indicator on page start, finish and error before loading the address;
 * onDestroy releases the bindings.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.veldarel.hjy.view.LoadingProgressBar;

public class ScanResultWebActivity extends BaseActivity {
	@Bind(R.id.backBtn) ImageView backBtn;
	@Bind(R.id.webView) WebView webView;
	@Bind(R.id.loading) LoadingProgressBar loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_web);
		// The fallback address is used only when the extras carry no "url" entry.
		String url =getIntent().getExtras().getString("url","http://www.app.example");
		ButterKnife.bind(this);
		loading=(LoadingProgressBar) ButterKnife.findById(this,R.id.loading);
		WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);    
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setBuiltInZoomControls(false);
        s.setSupportZoom(false);
        
        // Each callback only changes the indicator's visibility, and any exception from that
        // change is dropped so a page event never crashes the activity; because a client is set,
        // followed links keep loading inside this WebView.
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
            	try {
            		loading.setVisibility(View.GONE);
				} catch (Exception e) {
				}
            }
        });
	        
        // Together these make a page wider than the screen open zoomed out to fit its width, since
        // the user has no zoom controls to do it.
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        
        webView.requestFocusFromTouch();
		webView.loadUrl(url);// 要显示的网页
	}

	@OnClick(R.id.backBtn)
	public void backBtn(){
		finish();
	}
	protected String getActivityName() {
		return "ScanResultWebActivity";
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding after super.onDestroy drops the view references held in the three bound
		// fields.
		ButterKnife.unbind(this);
	}
}
