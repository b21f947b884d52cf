/*
 * Connects the registration screen's layout to its activity: bind finds each required view by id
 * in the source and stores it in the target's field. The back and login views also get debouncing
 * click listeners that call the activity's handlers. unbind nulls the same three fields so the
 * activity drops its view references.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity_4$$ViewBinder<T extends RegisterActivity_4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint_text, "field 'hint_text'");
    target.hint_text = finder.castView(view, R.id.hint_text, "field 'hint_text'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'loginBtn_'");
    // The login field is a plain View, so it takes the found view with no cast.
    target.loginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginBtn_();
      }
    });
  }

  @Override public void unbind(T target) {
    target.hint_text = null;
    target.backBtn = null;
    target.loginBtn = null;
  }
}
