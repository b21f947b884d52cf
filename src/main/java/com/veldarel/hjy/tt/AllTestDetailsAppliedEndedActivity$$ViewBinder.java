/*
 * Wires the activity's annotated views and click handlers when bind runs: three views are looked
 * up and stored in the target's fields, two views also get click listeners that call the target's
 * methods of the same name, and unbind clears the three stored fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AllTestDetailsAppliedEndedActivity$$ViewBinder<T extends com.veldarel.hjy.tt.AllTestDetailsAppliedEndedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain each of these ids.
    view = finder.findRequiredView(source, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    target.all_test_applied_listview = finder.castView(view, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    view = finder.findRequiredView(source, R.id.purchase_layout, "field 'purchase_layout' and method 'purchase_layout'");
    target.purchase_layout = finder.castView(view, R.id.purchase_layout, "field 'purchase_layout'");
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap calls purchase_layout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.purchase_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.status_txt, "field 'status_txt'");
    target.status_txt = finder.castView(view, R.id.status_txt, "field 'status_txt'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.all_test_applied_listview = null;
    target.purchase_layout = null;
    target.status_txt = null;
  }
}
