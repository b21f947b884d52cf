/*
 * Connects MyRedPacketsActivity_ to its inflated layout. bind looks up the list view and the
 * empty-state text view and stores them in the activity's fields, then attaches debounced click
 * listeners that call done and explain. unbind clears only the two view fields, so the listeners
 * stay on their views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyRedPacketsActivity_$$ViewBinder<T extends MyRedPacketsActivity_> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.redpackets_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.redpackets_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.no_redpackets, "field 'no_redpackets'");
    target.no_redpackets = finder.castView(view, R.id.no_redpackets, "field 'no_redpackets'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'done'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
    view = finder.findRequiredView(source, R.id.second_button, "method 'explain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.explain();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.no_redpackets = null;
  }
}
