/*
 * Wires FragmentMzzJx's swipeView and swipe_view_index fields to the views with ids swipe_view and
 * swipe_view_index, looked up in that order. Either lookup fails with its quoted description if
 * the view is missing or cannot be cast, and unbind nulls both fields.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

public class FragmentMzzJx$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentMzzJx> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_view, "field 'swipeView'");
    target.swipeView = finder.castView(view, R.id.swipe_view, "field 'swipeView'");
    view = finder.findRequiredView(source, R.id.swipe_view_index, "field 'swipe_view_index'");
    target.swipe_view_index = finder.castView(view, R.id.swipe_view_index, "field 'swipe_view_index'");
  }

  @Override public void unbind(T target) {
    target.swipeView = null;
    target.swipe_view_index = null;
  }
}
