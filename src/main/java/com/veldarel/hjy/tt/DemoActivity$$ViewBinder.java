/*
 * Looks up DemoActivity's login button, result text and crop view by id, failing when any is
 * missing, and casts each into the matching field. unbind sets all three back to null.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class DemoActivity$$ViewBinder<T extends com.veldarel.hjy.tt.DemoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = finder.castView(view, R.id.result, "field 'result'");
    view = finder.findRequiredView(source, R.id.crop_view, "field 'cropView'");
    target.cropView = finder.castView(view, R.id.crop_view, "field 'cropView'");
  }

  /**
   * Clears only the field references; bind set no listeners, so there is nothing else to undo.
   */
  @Override public void unbind(T target) {
    target.login_btn = null;
    target.result = null;
    target.cropView = null;
  }
}
