/*
 * Connects ShippingAddressActivity's views and click handlers. bind looks up each required view by
 * id in source, casts it into the matching field of target, and attaches debouncing click
 * listeners that call addAddress and back. unbind nulls the three stored view fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class ShippingAddressActivity$$ViewBinder<T extends ShippingAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.PullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.PullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    // The second_button view is both stored in add_newaddress and given the click listener, so one
    // lookup serves the field and the method.
    view = finder.findRequiredView(source, R.id.second_button, "field 'add_newaddress' and method 'addAddress'");
    target.add_newaddress = finder.castView(view, R.id.second_button, "field 'add_newaddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addAddress();
      }
    });
    // first_button is looked up only to attach the back handler and is never stored, so unbind has
    // no field to clear for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.head_title = null;
    target.add_newaddress = null;
  }
}
