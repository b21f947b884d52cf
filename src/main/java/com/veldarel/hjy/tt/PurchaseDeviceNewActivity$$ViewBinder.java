/*
 * Connects PurchaseDeviceNewActivity to its layout. bind looks up the back button, the web view
 * and the loading indicator by id, and routes back-button taps through a debounced listener to
 * target.backBtn(). unbind sets all three fields back to null.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.LoadingProgressBar;

public class PurchaseDeviceNewActivity$$ViewBinder<T extends PurchaseDeviceNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    // backBtn is declared as a plain View in the activity, so no cast is needed before assigning
    // it.
    target.backBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (LoadingProgressBar) finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.webView = null;
    target.loading = null;
  }
}
