/*
 * Binds the activity's views and click handlers. bind looks up each required view in the source,
 * stores pull_list_view and no_data_layout in the target's fields, and attaches debouncing click
 * listeners that call addToiletryBag_, close or addToiletryBag. unbind clears the two stored
 * fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyToiletryBagActivity$$ViewBinder<T extends MyToiletryBagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field or method in
    // that error.
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'pull_list_view'");
    target.pull_list_view = finder.castView(view, R.id.pull_list_view, "field 'pull_list_view'");
    // One lookup serves both the field and the click handler for the empty-state view.
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout' and method 'addToiletryBag_'");
    target.no_data_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addToiletryBag_();
      }
    });
    view = finder.findRequiredView(source, R.id.first_button, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.second_button, "method 'addToiletryBag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addToiletryBag();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pull_list_view = null;
    target.no_data_layout = null;
  }
}
