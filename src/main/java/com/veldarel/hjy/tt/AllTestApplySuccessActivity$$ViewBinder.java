/*
 * Attaches a click listener to first_button that calls the activity's first_button method and
 * drops rapid repeat clicks; unbind has nothing to clear because no view is stored in a field.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AllTestApplySuccessActivity$$ViewBinder<T extends AllTestApplySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
