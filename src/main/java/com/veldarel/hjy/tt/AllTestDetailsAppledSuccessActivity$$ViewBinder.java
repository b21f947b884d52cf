/*
 * Binds the activity's pull-to-refresh list field and two click handlers (first_button,
 * submit_report) to views looked up from source. unbind clears only the list field, because the
 * click listeners hold no field that needs releasing.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class AllTestDetailsAppledSuccessActivity$$ViewBinder<T extends AllTestDetailsAppledSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the string names the
    // binding in that failure message.
    view = finder.findRequiredView(source, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    target.all_test_applied_listview = finder.castView(view, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    // DebouncingOnClickListener drops rapid repeat taps, so each tap calls target.first_button()
    // at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.first_button();
      }
    });
    view = finder.findRequiredView(source, R.id.submit_report, "method 'submit_report'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit_report();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.all_test_applied_listview = null;
  }
}
