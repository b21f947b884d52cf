/*
 * Connects AddTagActivity's input box and result list to its fields, and a click on the cancel
 * view to back(). unbind later clears both fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddTagActivity$$ViewBinder<T extends AddTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, so
    // each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.etInput, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.etInput, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lvContent, "field 'lvContent'");
    // Only a listener is set here. tvCancle gets no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvCancle, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the two fields are cleared. The listener stays on the cancel view.
   */
  @Override public void unbind(T target) {
    target.etInput = null;
    target.lvContent = null;
  }
}
