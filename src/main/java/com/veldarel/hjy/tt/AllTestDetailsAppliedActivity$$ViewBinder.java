/*
 * Connects AllTestDetailsAppliedActivity's views once its layout is set. bind looks up each
 * required view by id in the source and stores three of them in the activity's fields. It also
 * attaches debounced click listeners that call the activity's purchase_layout and first_button
 * methods. unbind sets those three fields back to null, so the activity no longer holds the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AllTestDetailsAppliedActivity$$ViewBinder<T extends AllTestDetailsAppliedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purchase_layout, "field 'purchase_layout' and method 'purchase_layout'");
    target.purchase_layout = finder.castView(view, R.id.purchase_layout, "field 'purchase_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.purchase_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    target.all_test_applied_listview = finder.castView(view, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'status_txt'");
    target.status_txt = finder.castView(view, R.id.status_txt, "field 'status_txt'");
    // first_button is looked up only to attach its click listener and is not kept in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.purchase_layout = null;
    target.all_test_applied_listview = null;
    target.status_txt = null;
  }
}
