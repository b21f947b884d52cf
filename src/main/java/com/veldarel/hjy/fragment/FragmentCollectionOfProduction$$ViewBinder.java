/*
 * Binds a FragmentCollectionOfProduction to its inflated layout. bind looks up the pull-to-refresh
 * list and the empty-state image by id, stores them in the target's fields, and routes clicks on
 * first_button to the target's first_button method through a debouncing listener. unbind clears
 * only the two view fields.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentCollectionOfProduction$$ViewBinder<T extends FragmentCollectionOfProduction> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // hold all three views.
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.no_my_message, "field 'no_my_message'");
    target.no_my_message = finder.castView(view, R.id.no_my_message, "field 'no_my_message'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.no_my_message = null;
  }
}
