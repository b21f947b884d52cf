/*
 * Connects MySettingActivity to its layout. It stores the title text view in head_title and
 * attaches debounced click listeners on five views that call the activity's handlers; note that
 * the my_msg view calls updateUserInfo. unbind clears only head_title, so the listeners remain on
 * their views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MySettingActivity$$ViewBinder<T extends MySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is missing, so every one of these ids must exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.my_address, "method 'my_address'");
    // A debounced listener drops a click that follows another too quickly, so a double tap opens
    // one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_address();
      }
    });
    view = finder.findRequiredView(source, R.id.my_recommend, "method 'my_recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_recommend();
      }
    });
    view = finder.findRequiredView(source, R.id.my_msg, "method 'updateUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.my_purphase_device, "method 'my_purphase_device'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_purphase_device();
      }
    });
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.head_title = null;
  }
}
