/*
 * Binds FragmentDynamic's list, loading gif and go-to-top views to its fields by id, and wires a
 * click on the go-to-top view to goToTop. findRequiredView requires each id to exist in the
 * layout. unbind nulls the three fields again.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentDynamic$$ViewBinder<T extends FragmentDynamic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.data_listview, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
    view = finder.findRequiredView(source, R.id.ivGoTop, "field 'ivGoTop' and method 'goToTop'");
    target.ivGoTop = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a burst of
    // taps scrolls to the top once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
