/*
 * Binds the views of BindMobileActivity_2 to its fields, casting the code input, back image and
 * resend button to their declared types. It routes clicks on back, next and resend to the methods
 * of the same name. unbind nulls all five fields, so the activity holds no view references
 * afterwards.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindMobileActivity_2$$ViewBinder<T extends BindMobileActivity_2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and it names the field from
    // this text.
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verify_code'");
    target.verify_code = finder.castView(view, R.id.verify_code, "field 'verify_code'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.register_next, "field 'register_next' and method 'register_next'");
    target.register_next = view;
    // Each listener debounces, so a second tap on next within the debounce window does not call
    // register_next again or send a second validation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.register_next();
      }
    });
    view = finder.findRequiredView(source, R.id.get_verify_code_again, "field 'get_verify_code_again' and method 'get_verify_code_again'");
    target.get_verify_code_again = finder.castView(view, R.id.get_verify_code_again, "field 'get_verify_code_again'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.get_verify_code_again();
      }
    });
    view = finder.findRequiredView(source, R.id.register_2, "field 'register_2'");
    target.register_2 = view;
  }

  @Override public void unbind(T target) {
    target.verify_code = null;
    target.backBtn = null;
    target.register_next = null;
    target.get_verify_code_again = null;
    target.register_2 = null;
  }
}
