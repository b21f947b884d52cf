/*
 * Connects the views of EffectTestResultActivity's layout to its annotated fields and click
 * methods. bind looks up each required id, casts the view where the field is a TextView or
 * PullToRefreshListView, and assigns it to the target. It has to run after the layout is set, and
 * unbind undoes the field assignments.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class EffectTestResultActivity$$ViewBinder<T extends com.veldarel.hjy.tt.EffectTestResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method that needs the view, and Butter
   * Knife uses it in its error when a required id is missing. Click handlers are wrapped in
   * DebouncingOnClickListener, which forwards a click to goConnect, endTest or back.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
    target.data_listview = finder.castView(view, R.id.data_listview, "field 'data_listview'");
    view = finder.findRequiredView(source, R.id.view_connect, "field 'view_connect'");
    target.view_connect = view;
    view = finder.findRequiredView(source, R.id.view_unConnect, "field 'view_unConnect'");
    target.view_unConnect = view;
    view = finder.findRequiredView(source, R.id.go_connect, "field 'go_connect' and method 'goConnect'");
    target.go_connect = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.endTest();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_test, "field 'tv_end_test'");
    target.tv_end_test = finder.castView(view, R.id.tv_end_test, "field 'tv_end_test'");
    // first_button is bound only for its click and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the seven fields are nulled here, and the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.data_listview = null;
    target.view_connect = null;
    target.view_unConnect = null;
    target.go_connect = null;
    target.head_title = null;
    target.end_test = null;
    target.tv_end_test = null;
  }
}
