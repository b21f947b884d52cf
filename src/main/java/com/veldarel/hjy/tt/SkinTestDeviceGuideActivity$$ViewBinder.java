/*
 * Binds three indicator dot ImageViews of the device guide activity by resource id and routes
 * clicks on first_button to its back method. Each view is required, so a missing id fails during
 * bind rather than later.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SkinTestDeviceGuideActivity$$ViewBinder<T extends com.veldarel.hjy.tt.SkinTestDeviceGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dot_1, "field 'dot_1'");
    target.dot_1 = (ImageView) finder.castView(view, R.id.dot_1, "field 'dot_1'");
    view = finder.findRequiredView(source, R.id.dot_2, "field 'dot_2'");
    target.dot_2 = (ImageView) finder.castView(view, R.id.dot_2, "field 'dot_2'");
    view = finder.findRequiredView(source, R.id.dot_3, "field 'dot_3'");
    target.dot_3 = (ImageView) finder.castView(view, R.id.dot_3, "field 'dot_3'");
    // The button is not stored in a field. DebouncingOnClickListener drops repeat clicks arriving
    // in quick succession before calling back.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the dot fields are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.dot_1 = null;
    target.dot_2 = null;
    target.dot_3 = null;
  }
}
