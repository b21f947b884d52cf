/*
 * Wires an EditTitleActivity to its layout through ButterKnife. bind looks up the required title
 * EditText and stores it in the activity field, then routes debounced clicks on first_button to
 * first_button(). unbind nulls only that field reference.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditTitleActivity$$ViewBinder<T extends EditTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_edit_title, "field 'et_edit_title'");
    target.et_edit_title = finder.castView(view, R.id.et_edit_title, "field 'et_edit_title'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_edit_title = null;
  }
}
