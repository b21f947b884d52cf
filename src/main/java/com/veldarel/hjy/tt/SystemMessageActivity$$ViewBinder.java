/*
 * Binds SystemMessageActivity's back button and pull-to-refresh list to their fields, with a
 * debouncing click listener on the back button that calls backBtn; unbind nulls both fields and
 * leaves the listener on the view.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.messageDataList, "field 'messageDataList'");
    target.messageDataList = finder.castView(view, R.id.messageDataList, "field 'messageDataList'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.messageDataList = null;
  }
}
