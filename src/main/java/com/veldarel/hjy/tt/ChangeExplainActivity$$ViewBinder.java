/*
 * Implements ButterKnife's binder for ChangeExplainActivity. bind stores the required web view and
 * loading bar in the activity's fields by id, and unbind sets both fields back to null.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;

public class ChangeExplainActivity$$ViewBinder<T extends com.veldarel.hjy.tt.ChangeExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.loading = null;
  }
}
