/*
 * Wires the activity's annotated fields and click handlers to the views of its inflated layout, in
 * the form ButterKnife's ViewBinder interface expects. bind looks up each view by id through the
 * Finder. Where the field has a narrower type, it casts the view. It also attaches click listeners
 * that forward to back, getVerifyCodeX and submitData. unbind clears the same fields so the target
 * stops holding view references, while the listeners set in bind stay on the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PerfectInFormationActivity$$ViewBinder<T extends com.veldarel.hjy.tt.PerfectInFormationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and method in the error raised when the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'back'");
    target.backBtn = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    // castView converts the found View to the field's EditText type and fails with the same
    // description if the view has another type.
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verify_code'");
    target.verify_code = finder.castView(view, R.id.verify_code, "field 'verify_code'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.get_verify_code_contanier, "field 'get_verify_code_contanier' and method 'getVerifyCodeX'");
    target.get_verify_code_contanier = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.getVerifyCodeX();
      }
    });
    view = finder.findRequiredView(source, R.id.get_verify_code_again, "field 'get_verify_code_again'");
    target.get_verify_code_again = finder.castView(view, R.id.get_verify_code_again, "field 'get_verify_code_again'");
    view = finder.findRequiredView(source, R.id.view_checked, "field 'view_checked'");
    target.view_checked = view;
    view = finder.findRequiredView(source, R.id.hint_view, "field 'hint_view'");
    target.hint_view = view;
    // SubmitBtn is bound only for its click handler and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.SubmitBtn, "method 'submitData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.submitData();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the listeners attached in bind remain on their views.
    target.backBtn = null;
    target.telephone = null;
    target.verify_code = null;
    target.password = null;
    target.get_verify_code_contanier = null;
    target.get_verify_code_again = null;
    target.view_checked = null;
    target.hint_view = null;
  }
}
