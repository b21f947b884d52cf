/*
 * Binds head_title to its TextView and attaches debouncing click listeners to four views. These
 * listeners call chooseOne, chooseTwo, back and buyDevice on the activity.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TestDeviceChooseActivity$$ViewBinder<T extends com.veldarel.hjy.tt.TestDeviceChooseActivity> implements ButterKnife.ViewBinder<T> {
  /** Generated code from Butter Knife. Do not modify! */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    // This view is looked up only to attach a listener, with no field. The same holds for the next
    // three, which is why unbind clears head_title alone.
    view = finder.findRequiredView(source, R.id.view_connect_one, "method 'chooseOne'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.chooseOne();
        }
      });
    view = finder.findRequiredView(source, R.id.view_connect_two, "method 'chooseTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.chooseTwo();
        }
      });
    // The first_button id is wired to back, not to a method of the same name.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.buy_device, "method 'buyDevice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.buyDevice();
        }
      });
  }

  /**
   * The click listeners on the four views remain set after unbind.
   */
  @Override public void unbind(T target) {
    target.head_title = null;
  }
}
