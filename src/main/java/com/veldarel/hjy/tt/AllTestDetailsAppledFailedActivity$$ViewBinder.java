/*
 * Binds the failed-application screen's views. The fail_reason text and the
 * all_test_applied_listview list are looked up by id and stored on the activity, and first_button
 * taps go to its first_button method through a listener that drops rapid repeat clicks. unbind
 * nulls both stored fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class AllTestDetailsAppledFailedActivity$$ViewBinder<T extends AllTestDetailsAppledFailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.fail_reason, "field 'fail_reason'");
    target.fail_reason = finder.castView(view, R.id.fail_reason, "field 'fail_reason'");
    view = finder.findRequiredView(source, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    target.all_test_applied_listview = finder.castView(view, R.id.all_test_applied_listview, "field 'all_test_applied_listview'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fail_reason = null;
    target.all_test_applied_listview = null;
  }
}
