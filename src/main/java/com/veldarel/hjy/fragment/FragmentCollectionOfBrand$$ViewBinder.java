/*
 * Connects the brand-collection fragment's list and empty-state image to views looked up by id. A
 * debounced click on first_button calls the fragment's first_button method; that button has no
 * field, so unbind clears only the two view fields.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentCollectionOfBrand$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentCollectionOfBrand> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.no_my_message, "field 'no_my_message'");
    target.no_my_message = finder.castView(view, R.id.no_my_message, "field 'no_my_message'");
    // The description names only the method because this view is used for its click listener and
    // is not stored.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.first_button();
        }
      });
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.no_my_message = null;
  }
}
