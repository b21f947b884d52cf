/*
 * Binds TaShowActivity's back button to its field with a debounced click that calls backBtn. It
 * also attaches a click listener on show_layout that calls search_layout.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TaShowActivity$$ViewBinder<T extends TaShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    // show_layout is bound only for its click and gets no field, which is why unbind clears
    // backBtn alone.
    view = finder.findRequiredView(source, R.id.show_layout, "method 'search_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search_layout();
      }
    });
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
  }
}
