/*
 * Wires the fragment's views and click handler after its layout is inflated. bind looks up each
 * required view by id in source, casts it into the target's field, and gives first_button a
 * debounced click listener. unbind clears the two stored view fields so the fragment stops holding
 * them.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentCollectionOfTest$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentCollectionOfTest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.no_my_message, "field 'no_my_message'");
    target.no_my_message = finder.castView(view, R.id.no_my_message, "field 'no_my_message'");
    // This view is looked up only to attach the listener and is never stored, so unbind has
    // nothing to clear for it.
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
