/*
 * Connects FanCenterActivity's three view fields to the views in its layout by id, failing if any
 * is absent, and sends back-button clicks to its backBtn() method; unbind clears the same three
 * fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshListView;

public class FanCenterActivity$$ViewBinder<T extends FanCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so backBtn() runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
    target.data_listview = finder.castView(view, R.id.data_listview, "field 'data_listview'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
  }

  /**
   * Only the fields are cleared; the click listener stays set on the view itself.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.data_listview = null;
    target.loading_gif = null;
  }
}
