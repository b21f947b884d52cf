/*
 * Binds the views of EffectTestResultNewActivity. bind looks up each required id in the source,
 * stores the view in the matching field and attaches debounced click listeners that call the
 * activity's handlers. unbind nulls the same fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class EffectTestResultNewActivity$$ViewBinder<T extends com.veldarel.hjy.tt.EffectTestResultNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the bound layout, so every id used here must
   * exist there; the quoted string only names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
    // castView converts the found View to the field's declared type, here PullToRefreshListView,
    // and reports the id if the view has another type.
    target.data_listview = finder.castView(view, R.id.data_listview, "field 'data_listview'");
    view = finder.findRequiredView(source, R.id.view_connect, "field 'view_connect'");
    target.view_connect = view;
    view = finder.findRequiredView(source, R.id.view_unConnect, "field 'view_unConnect'");
    target.view_unConnect = view;
    view = finder.findRequiredView(source, R.id.go_connect, "field 'go_connect' and method 'goConnect'");
    target.go_connect = view;
    // DebouncingOnClickListener ignores taps that follow another one too closely, so a quick
    // double tap on go_connect leads to a single goConnect call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goConnect();
        }
      });
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.end_test, "field 'end_test' and method 'endTest'");
    target.end_test = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.endTest();
        }
      });
    view = finder.findRequiredView(source, R.id.text_value_progressbar, "field 'text_value_progressbar'");
    target.text_value_progressbar = finder.castView(view, R.id.text_value_progressbar, "field 'text_value_progressbar'");
    view = finder.findRequiredView(source, R.id.tv_mask_time, "field 'tv_mask_time'");
    target.tv_mask_time = finder.castView(view, R.id.tv_mask_time, "field 'tv_mask_time'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // first_button has no field; each press runs back() and then backBtn(), in that order, so the
    // effects of both handlers apply on the same click.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back' and method 'backBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.take_photo_layout, "method 'takePhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.takePhoto();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.data_listview = null;
    target.view_connect = null;
    target.view_unConnect = null;
    target.go_connect = null;
    target.head_title = null;
    target.end_test = null;
    target.text_value_progressbar = null;
    target.tv_mask_time = null;
    target.tv_time = null;
  }
}
