/*
 * Connects RegisterActivity to its layout. bind looks up all eleven bound views by id and casts
 * those declared with a narrower type. It also attaches debounced click listeners to four of them,
 * which call back(), registerSubmitBtn(), getVerifyCodeX() and chanageVerify(). unbind sets every
 * one of those fields back to null.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so every id in
    // this method must exist in activity_register.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'back'");
    target.backBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = (EditText) finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verify_code'");
    target.verify_code = (EditText) finder.castView(view, R.id.verify_code, "field 'verify_code'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = (EditText) finder.castView(view, R.id.recommend, "field 'recommend'");
    view = finder.findRequiredView(source, R.id.registerSubmitBtn, "field 'registerSubmitBtn' and method 'registerSubmitBtn'");
    target.registerSubmitBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.registerSubmitBtn();
        }
      });
    // Taps on the whole container trigger the phone-code request, not taps on the countdown label
    // inside it. RegisterActivity turns this view's clickability off and on to block repeat
    // requests during the countdown.
    view = finder.findRequiredView(source, R.id.get_verify_code_contanier, "field 'get_verify_code_contanier' and method 'getVerifyCodeX'");
    target.get_verify_code_contanier = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerifyCodeX();
        }
      });
    // This label has no listener of its own. RegisterActivity only changes its text, its color and
    // its clickability during the countdown.
    view = finder.findRequiredView(source, R.id.get_verify_code_again, "field 'get_verify_code_again'");
    target.get_verify_code_again = (TextView) finder.castView(view, R.id.get_verify_code_again, "field 'get_verify_code_again'");
    view = finder.findRequiredView(source, R.id.view_checked, "field 'view_checked'");
    // Only the countdown changes this view, and only its background color, so it stays a plain
    // View without a listener.
    target.view_checked = view;
    // Tapping the captcha image calls chanageVerify(), which draws a new captcha bitmap.
    view = finder.findRequiredView(source, R.id.iv_getverify, "field 'iv_getverify' and method 'chanageVerify'");
    target.iv_getverify = (ImageView) finder.castView(view, R.id.iv_getverify, "field 'iv_getverify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chanageVerify();
        }
      });
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
    target.et_verify_code = (EditText) finder.castView(view, R.id.et_verify_code, "field 'et_verify_code'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops referencing its
   * views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.telephone = null;
    target.verify_code = null;
    target.password = null;
    target.recommend = null;
    target.registerSubmitBtn = null;
    target.get_verify_code_contanier = null;
    target.get_verify_code_again = null;
    target.view_checked = null;
    target.iv_getverify = null;
    target.et_verify_code = null;
  }
}
