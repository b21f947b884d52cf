/*
 * Binds the tip-off screen's link views and buttons to IWantTipOffActivity1. bind stores get_href,
 * et_edit_href, init_view and no_get_view in the target's fields. It also sets debounced click
 * handlers that call getHref, back, help and writeByHand. first_button, second_button and
 * hand_wirte get only click handlers and are not stored, so unbind nulls just the four stored
 * fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IWantTipOffActivity1$$ViewBinder<T extends IWantTipOffActivity1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_href, "field 'get_href' and method 'getHref'");
    target.get_href = finder.castView(view, R.id.get_href, "field 'get_href'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getHref();
      }
    });
    view = finder.findRequiredView(source, R.id.et_edit_href, "field 'et_edit_href'");
    target.et_edit_href = finder.castView(view, R.id.et_edit_href, "field 'et_edit_href'");
    view = finder.findRequiredView(source, R.id.init_view, "field 'init_view'");
    // init_view and no_get_view are declared as plain View, so the found view is assigned without
    // a cast.
    target.init_view = view;
    view = finder.findRequiredView(source, R.id.no_get_view, "field 'no_get_view'");
    target.no_get_view = view;
    // A view bound only for a click method must still exist in the layout. Its description names
    // just the method.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.second_button, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.help();
      }
    });
    view = finder.findRequiredView(source, R.id.hand_wirte, "method 'writeByHand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.writeByHand();
      }
    });
  }

  @Override public void unbind(T target) {
    target.get_href = null;
    target.et_edit_href = null;
    target.init_view = null;
    target.no_get_view = null;
  }
}
