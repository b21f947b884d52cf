/*
 * Connects ScanResultWebActivity's views to its fields and its back button to its backBtn method
 * when bind runs, and clears those fields again in unbind. Each lookup is required, so a layout
 * lacking one of the ids makes bind fail with the quoted description instead of leaving a field
 * null.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.LoadingProgressBar;

public class ScanResultWebActivity$$ViewBinder<T extends ScanResultWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // Wrapping the call in DebouncingOnClickListener suppresses rapid repeat taps, so a double tap
    // does not run backBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.webView = null;
    target.loading = null;
  }
}
