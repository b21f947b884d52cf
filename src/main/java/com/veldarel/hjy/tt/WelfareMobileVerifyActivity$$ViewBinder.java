/*
 * Connects an activity to its layout. bind looks up seven views by id in the given source, stores
 * each one in the target's matching field, and wires three of them to the target's click methods.
 * unbind clears the same seven fields. The text passed with each lookup only names the field or
 * method, for the error raised when a view is missing or has the wrong type.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WelfareMobileVerifyActivity$$ViewBinder<T extends WelfareMobileVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener ignores repeat clicks until the current one has been handled, so a
    // quick double tap runs backBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.welfare_img, "field 'welfare_img'");
    target.welfare_img = finder.castView(view, R.id.welfare_img, "field 'welfare_img'");
    view = finder.findRequiredView(source, R.id.get_verify_code_again, "field 'get_verify_code_again' and method 'get_verify_code_again'");
    target.get_verify_code_again = finder.castView(view, R.id.get_verify_code_again, "field 'get_verify_code_again'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.get_verify_code_again();
      }
    });
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verify_code'");
    target.verify_code = finder.castView(view, R.id.verify_code, "field 'verify_code'");
    view = finder.findRequiredView(source, R.id.share_welfare, "field 'share_welfare' and method 'share_welfare'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.share_welfare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share_welfare();
      }
    });
    view = finder.findRequiredView(source, R.id.current_price, "field 'current_price'");
    target.current_price = finder.castView(view, R.id.current_price, "field 'current_price'");
  }

  /**
   * Nulls every field set in bind so the target stops holding its views; the click listeners stay
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.welfare_img = null;
    target.get_verify_code_again = null;
    target.telephone = null;
    target.verify_code = null;
    target.share_welfare = null;
    target.current_price = null;
  }
}
