/*
 * Binds the views of an AllTestDetailsUnAppliedActivity layout to that activity. bind finds each
 * required view by id in source and casts three of them into the activity's fields. It also wires
 * click listeners to the purchase_layout, go_apply_layout and first_button methods, and unbind
 * clears the three fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class AllTestDetailsUnAppliedActivity$$ViewBinder<T extends AllTestDetailsUnAppliedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so all five ids must
   * be in the layout before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    target.all_test_applied_listview = finder.castView(view, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    view = finder.findRequiredView(source, R.id.purchase_layout, "field 'purchase_layout' and method 'purchase_layout'");
    target.purchase_layout = finder.castView(view, R.id.purchase_layout, "field 'purchase_layout'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap calls purchase_layout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.purchase_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.status_txt, "field 'status_txt'");
    target.status_txt = finder.castView(view, R.id.status_txt, "field 'status_txt'");
    view = finder.findRequiredView(source, R.id.go_apply_layout, "method 'go_apply_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go_apply_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.all_test_applied_listview = null;
    target.purchase_layout = null;
    target.status_txt = null;
  }
}
