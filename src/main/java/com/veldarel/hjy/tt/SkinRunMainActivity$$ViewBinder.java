// Generated code from Butter Knife. Do not modify!
package com.veldarel.hjy.tt;

import android.view.View;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Connects a SkinRunMainActivity to its layout: bind fills three view fields and wires two click
 * handlers.
 */
public class SkinRunMainActivity$$ViewBinder<T extends com.veldarel.hjy.tt.SkinRunMainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent
    // from the layout, and castView fails the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btn_home'");
    target.btn_home = finder.castView(view, R.id.btn_home, "field 'btn_home'");
    view = finder.findRequiredView(source, R.id.radioGroupAtHome, "field 'radioGroupHome'");
    target.radioGroupHome = finder.castView(view, R.id.radioGroupAtHome, "field 'radioGroupHome'");
    view = finder.findRequiredView(source, R.id.fragment_switcher, "field 'mFragmentSwitcher'");
    target.mFragmentSwitcher = finder.castView(view, R.id.fragment_switcher, "field 'mFragmentSwitcher'");
    view = finder.findRequiredView(source, R.id.num_welfare, "method 'btn_welfare'");
    // The debouncing listener drops repeated taps that arrive before the previous one has been
    // handled, and the tapped view is not passed on to btn_welfare.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btn_welfare();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_test, "method 'btn_test'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btn_test();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views and keep a reference to
   * the target.
   */
  @Override public void unbind(T target) {
    target.btn_home = null;
    target.radioGroupHome = null;
    target.mFragmentSwitcher = null;
  }
}
