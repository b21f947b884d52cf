/*
 * Connects the activity's header pager and purchase view to views in the source, and routes taps
 * on the purchase view and the first button to the activity's handlers.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calravo.mhvp.core.MagicHeaderViewPager;

public class AllTestDetailsFinishedActivity$$ViewBinder<T extends com.veldarel.hjy.tt.AllTestDetailsFinishedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent. The quoted text names the field or method that
    // needed the view, for that error.
    view = finder.findRequiredView(source, R.id.headerViewPager, "field 'mMagicHeaderViewPager'");
    target.mMagicHeaderViewPager = finder.castView(view, R.id.headerViewPager, "field 'mMagicHeaderViewPager'");
    view = finder.findRequiredView(source, R.id.purchase_layout, "field 'purchase_layout' and method 'purchase_layout'");
    target.purchase_layout = view;
    // The same view is stored in a field and also given a listener, so each accepted tap calls
    // target.purchase_layout().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.purchase_layout(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.first_button(
        );
      }
    });
  }

  /**
   * The first button's view is never stored in a field, so only these two references need
   * clearing.
   */
  @Override public void unbind(T target) {
    target.mMagicHeaderViewPager = null;
    target.purchase_layout = null;
  }
}
