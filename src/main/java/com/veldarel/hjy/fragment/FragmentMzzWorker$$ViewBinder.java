/*
 * Binds the view with id category_list_view into the fragment's category_list_view field, failing
 * if the layout lacks it, and unbind clears that field again.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

public class FragmentMzzWorker$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentMzzWorker> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_list_view, "field 'category_list_view'");
    target.category_list_view = finder.castView(view, R.id.category_list_view, "field 'category_list_view'");
  }

  @Override public void unbind(T target) {
    target.category_list_view = null;
  }
}
