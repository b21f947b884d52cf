/*
 * Binds YhlWebActivity's back button, web view, loading bar and title text by id, casting all but
 * the back button to their field types. The back button also gets a debounced click listener that
 * calls backBtn, and unbind nulls the four fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class YhlWebActivity$$ViewBinder<T extends com.veldarel.hjy.tt.YhlWebActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
  }

  /**
   * Only the field references are cleared here; the click listener stays set on the back view.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.webView = null;
    target.loading = null;
    target.tv_head_title = null;
  }
}
