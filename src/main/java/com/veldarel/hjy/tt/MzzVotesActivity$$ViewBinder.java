/*
 * Binds the activity's views when ButterKnife binds it. It looks up the required pull-to-refresh
 * list and casts it into the target field. It also gives the back and comment buttons debounced
 * listeners that call the target's back() and postComment(). Unbinding clears only the list field.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class MzzVotesActivity$$ViewBinder<T extends MzzVotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
    // The local view variable is reused for each lookup, and every findRequiredView carries a
    // description used when that id is missing.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.ivComment, "method 'postComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.postComment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
  }
}
