/*
 * Binds MaskTestDialogActivity's close view: it looks up hb_share_close, which must exist in the
 * layout, and sends its debounced clicks to hb_share_close(). Unbind has nothing to clear because
 * no view is kept in a field.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MaskTestDialogActivity$$ViewBinder<T extends MaskTestDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hb_share_close, "method 'hb_share_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hb_share_close();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
