/*
 * Binds DeviceHelpActivity's help image, close view, two help texts and full-screen video view,
 * and each one must exist in the source. Clicks on the close view call target.close() through a
 * debouncing listener, which ignores a second click that arrives before its reset runs. unbind
 * nulls all five fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class DeviceHelpActivity$$ViewBinder<T extends com.veldarel.hjy.tt.DeviceHelpActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_help_img, "field 'iv_help_img'");
    target.iv_help_img = finder.castView(view, R.id.iv_help_img, "field 'iv_help_img'");
    view = finder.findRequiredView(source, R.id.close_view, "field 'close_view' and method 'close'");
    // The field is declared as a plain View, so the found view is stored without castView.
    target.close_view = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.close(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_help, "field 'tv_help'");
    target.tv_help = finder.castView(view, R.id.tv_help, "field 'tv_help'");
    view = finder.findRequiredView(source, R.id.tv_help_, "field 'tv_help_'");
    target.tv_help_ = finder.castView(view, R.id.tv_help_, "field 'tv_help_'");
    // The layout id videoview_layout is what backs the mVideo field.
    view = finder.findRequiredView(source, R.id.videoview_layout, "field 'mVideo'");
    target.mVideo = finder.castView(view, R.id.videoview_layout, "field 'mVideo'");
  }

  @Override public void unbind(T target) {
    target.iv_help_img = null;
    target.close_view = null;
    target.tv_help = null;
    target.tv_help_ = null;
    target.mVideo = null;
  }
}
