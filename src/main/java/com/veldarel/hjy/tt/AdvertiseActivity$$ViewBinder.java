/*
 * Connects AdvertiseActivity's ad image and countdown button to fields, wires clicks on the image
 * and on the skip area, and clears both fields on unbind.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class AdvertiseActivity$$ViewBinder<T extends AdvertiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ad image gets both a field and a listener from one lookup, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.iv_adImg, "field 'iv_adImg' and method 'iv_adImg'");
    target.iv_adImg = finder.castView(view, R.id.iv_adImg, "field 'iv_adImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_adImg();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    // The skip area only gets a click listener and has no field.
    view = finder.findRequiredView(source, R.id.view_jump, "method 'view_jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.view_jump();
      }
    });
  }

  /**
   * Only the two fields are cleared. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.iv_adImg = null;
    target.tv_jump = null;
  }
}
