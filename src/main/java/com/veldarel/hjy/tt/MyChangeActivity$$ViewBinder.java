/*
 * Binds MyChangeActivity's pull-to-refresh list to its pull_list_view field and sets it back to
 * null on unbind. findRequiredView fails the binding if the layout lacks that id.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyChangeActivity$$ViewBinder<T extends MyChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'pull_list_view'");
    target.pull_list_view = (PullToRefreshListView) finder.castView(view, R.id.pull_list_view, "field 'pull_list_view'");
  }

  @Override public void unbind(T target) {
    target.pull_list_view = null;
  }
}
