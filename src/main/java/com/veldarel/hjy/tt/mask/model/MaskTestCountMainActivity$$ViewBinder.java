/*
 * Connects MaskTestCountMainActivity to its layout when ButterKnife binds it: the pull-to-refresh
 * list goes into mask_test_data_list, and taps on first_button call the activity's first_button
 * method.
 */
package com.veldarel.hjy.tt.mask.model;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class MaskTestCountMainActivity$$ViewBinder<T extends com.veldarel.hjy.tt.mask.model.MaskTestCountMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mask_test_data_list, "field 'mask_test_data_list'");
    target.mask_test_data_list = (PullToRefreshListView) finder.castView(view, R.id.mask_test_data_list, "field 'mask_test_data_list'");
    // Unlike the list, the button is not stored in a field, so unbind has no reference to it; the
    // click listener stays attached to the view.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    // DebouncingOnClickListener ignores taps that arrive again before the first one has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.first_button();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mask_test_data_list = null;
  }
}
