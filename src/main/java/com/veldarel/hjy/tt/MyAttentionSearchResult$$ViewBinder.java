/*
 * Binds MyAttentionSearchResult's back button, pull-to-refresh list and loading GIF to its fields,
 * and sends back-button clicks to its backBtn method. bind looks up each required view by id and
 * casts it to the field's type. unbind sets the same three fields back to null, and the activity's
 * handler checks for that null to know the views are gone.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyAttentionSearchResult$$ViewBinder<T extends MyAttentionSearchResult> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener drops repeat clicks that arrive together, so one tap calls
    // target.backBtn() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
    target.data_listview = (PullToRefreshListView) finder.castView(view, R.id.data_listview, "field 'data_listview'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = (GifMovieView) finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.data_listview = null;
    target.loading_gif = null;
  }
}
