/*
 * Connects MyIndentActivity to its inflated layout. bind looks up each id as a required view,
 * casts it into the matching field of the target, and attaches a debounced click listener to the
 * back button that calls target.back(). unbind sets only the two view fields back to null and
 * leaves the back button's listener attached.
 */
package com.veldarel.hjy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class MyIndentActivity$$ViewBinder<T extends MyIndentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_indent, "field 'tv_no_indent'");
    target.tv_no_indent = finder.castView(view, R.id.tv_no_indent, "field 'tv_no_indent'");
    view = finder.findRequiredView(source, R.id.PullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.PullToRefreshListView, "field 'pullToRefreshListView'");
    // The back button is not kept in a field. It is looked up only so the listener can be
    // attached, and the message passed with the id names the method that needs it.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_no_indent = null;
    target.pullToRefreshListView = null;
  }
}
