/*
 * Binds CircleActivity's back button and pull-to-refresh list from a view source, and
 * findRequiredView fails if either id is missing. Back-button clicks reach target.backBtn()
 * through a debouncing listener. unbind nulls both fields so the activity no longer holds the
 * views.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class CircleActivity$$ViewBinder<T extends com.veldarel.hjy.tt.CircleActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backBtn(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.circleDataList, "field 'circleDataList'");
    target.circleDataList = finder.castView(view, R.id.circleDataList, "field 'circleDataList'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.circleDataList = null;
  }
}
