/*
 * Connects the attention fragment's three bound fields to views looked up by id in the given
 * source, and sends taps on the go-to-top view to goToTop through a debouncing listener that drops
 * rapid repeat taps. Unbind clears the fields but leaves that listener on the view.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentAttention$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentAttention> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so each required view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.data_listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.data_listview, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
    view = finder.findRequiredView(source, R.id.ivGoTop, "field 'ivGoTop' and method 'goToTop'");
    target.ivGoTop = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.goToTop();
        }
      });
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.loading_gif = null;
    target.ivGoTop = null;
  }
}
