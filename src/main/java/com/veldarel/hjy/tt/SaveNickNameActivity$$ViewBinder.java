/*
 * Connects the nickname-editing layout to its activity: bind looks up the nickname field, back
 * button and save view by id and stores each in the target. It attaches debouncing listeners so
 * taps on back and save call the activity's backBtn and save_nickname_btn. unbind clears the three
 * fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SaveNickNameActivity$$ViewBinder<T extends SaveNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nick_name'");
    target.nick_name = finder.castView(view, R.id.nick_name, "field 'nick_name'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.save_nickname_btn, "field 'save_nickname_btn' and method 'save_nickname_btn'");
    // save_nickname_btn is declared as View, so no cast is needed.
    target.save_nickname_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save_nickname_btn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nick_name = null;
    target.backBtn = null;
    target.save_nickname_btn = null;
  }
}
