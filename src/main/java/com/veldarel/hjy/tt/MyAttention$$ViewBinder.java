/*
 * Connects MyAttention's fields to its layout views and wires its click handlers. Three views, the
 * back button, the add-attention button and the search area, are both stored and clickable. The
 * list, the loading animation and the empty-state image are only stored. Every lookup is required,
 * and unbind nulls all six fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyAttention$$ViewBinder<T extends MyAttention> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, and castView throws if the view
    // found is not an ImageView.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.<ImageView>castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a quick double tap on back calls backBtn() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.add_attention, "field 'add_attention' and method 'add_attention'");
    target.add_attention = finder.<ImageView>castView(view, R.id.add_attention, "field 'add_attention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add_attention();
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout' and method 'search_layout'");
    // search_layout is kept as a plain View, so it needs no cast.
    target.search_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
    target.data_listview = finder.<PullToRefreshListView>castView(view, R.id.data_listview, "field 'data_listview'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = finder.<GifMovieView>castView(view, R.id.loading_gif, "field 'loading_gif'");
    view = finder.findRequiredView(source, R.id.no_message, "field 'no_message'");
    target.no_message = finder.<ImageView>castView(view, R.id.no_message, "field 'no_message'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.add_attention = null;
    target.search_layout = null;
    target.data_listview = null;
    target.loading_gif = null;
    target.no_message = null;
  }
}
