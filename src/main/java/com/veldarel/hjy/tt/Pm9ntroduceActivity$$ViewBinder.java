/*
 * Binds the back button, web view and loading bar of Pm9ntroduceActivity to their layout views by
 * id. Back-button clicks are routed to backBtn with the clicked view, and unbind clears the three
 * fields again.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.LoadingProgressBar;

public class Pm9ntroduceActivity$$ViewBinder<T extends com.veldarel.hjy.tt.Pm9ntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBut' and method 'backBtn'");
    target.backBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.backBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    // The explicit type argument casts to the custom LoadingProgressBar, and castView fails with
    // the quoted description if the layout's view has another type.
    target.loading = finder.<LoadingProgressBar>castView(view, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    target.backBut = null;
    target.webView = null;
    target.loading = null;
  }
}
