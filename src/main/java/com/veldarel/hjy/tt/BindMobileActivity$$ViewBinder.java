/*
 * Connects BindMobileActivity to its layout. bind looks up the back button, phone_number,
 * login_type and mine_iphone_layout by id, stores them in the activity's fields, and attaches
 * debounced click listeners that call backBtn and mine_iphone_layout. unbind clears those fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id must exist in my_bind_mobile_account, because findRequiredView otherwise fails with
    // the quoted description.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phone_number'");
    target.phone_number = finder.castView(view, R.id.phone_number, "field 'phone_number'");
    view = finder.findRequiredView(source, R.id.login_type, "field 'login_type'");
    target.login_type = finder.castView(view, R.id.login_type, "field 'login_type'");
    view = finder.findRequiredView(source, R.id.mine_iphone_layout, "field 'mine_iphone_layout' and method 'mine_iphone_layout'");
    target.mine_iphone_layout = view;
    // Repeat taps that arrive before the listener re-enables itself are dropped, so
    // BindMobileActivity_1 is not opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mine_iphone_layout();
      }
    });
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.phone_number = null;
    target.login_type = null;
    target.mine_iphone_layout = null;
  }
}
