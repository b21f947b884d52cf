/*
 * Wires TaAttentionActivity's layout to its fields and click methods. bind looks up each view by
 * id in the source and stores it on the target. For the back button and the search area it also
 * attaches a debouncing click listener that calls the method of the same name. unbind clears the
 * same four fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TaAttentionActivity$$ViewBinder<T extends TaAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout' and method 'search_layout'");
    target.search_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.data_listview, "field 'data_listview'");
    target.data_listview = finder.castView(view, R.id.data_listview, "field 'data_listview'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.search_layout = null;
    target.data_listview = null;
    target.loading_gif = null;
  }
}
