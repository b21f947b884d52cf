/*
 * Wires MyRedPacketsActivity's views: bind finds the pull-to-refresh list and the empty-state text
 * and stores them in the target. It sends debounced clicks on the first and second buttons to
 * done() and explain(), and unbind nulls the two fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyRedPacketsActivity$$ViewBinder<T extends com.veldarel.hjy.tt.MyRedPacketsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.redpackets_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.redpackets_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.no_redpackets, "field 'no_redpackets'");
    target.no_redpackets = finder.castView(view, R.id.no_redpackets, "field 'no_redpackets'");
    // The two buttons get no fields; only their clicks are wired.
    view = finder.findRequiredView(source, R.id.first_button, "method 'done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.done();
        }
      });
    view = finder.findRequiredView(source, R.id.second_button, "method 'explain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.explain();
        }
      });
  }

  /**
   * Button listeners stay in place; only the two view fields are cleared.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.no_redpackets = null;
  }
}
