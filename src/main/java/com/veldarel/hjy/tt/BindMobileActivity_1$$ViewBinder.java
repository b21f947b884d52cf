/*
 * Binds the views of BindMobileActivity_1 to its fields and routes clicks on the back and get-code
 * views to the methods of the same name. unbind clears those fields again. The single local view
 * is reused, so each listener is attached to the view that was just found.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindMobileActivity_1$$ViewBinder<T extends BindMobileActivity_1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.get_identified_code, "field 'get_identified_code' and method 'get_identified_code'");
    target.get_identified_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.get_identified_code();
      }
    });
    view = finder.findRequiredView(source, R.id.register_1, "field 'register_1'");
    target.register_1 = view;
  }

  @Override public void unbind(T target) {
    target.telephone = null;
    target.backBtn = null;
    target.get_identified_code = null;
    target.register_1 = null;
  }
}
