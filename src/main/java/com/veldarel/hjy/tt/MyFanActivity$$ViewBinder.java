/*
 * Binds MyFanActivity's back button, pull-to-refresh list, loading animation and empty-state image
 * by id, failing if any of them is missing. A debounced click on the back button calls backBtn.
 * unbind nulls all four fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyFanActivity$$ViewBinder<T extends com.veldarel.hjy.tt.MyFanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored in a field and given the click listener, which is why one
    // lookup serves both purposes.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
    target.data_listview = finder.castView(view, R.id.data_listview, "field 'data_listview'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
    view = finder.findRequiredView(source, R.id.no_message, "field 'no_message'");
    target.no_message = finder.castView(view, R.id.no_message, "field 'no_message'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.data_listview = null;
    target.loading_gif = null;
    target.no_message = null;
  }
}
