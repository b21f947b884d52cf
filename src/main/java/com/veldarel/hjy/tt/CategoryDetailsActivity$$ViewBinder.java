/*
 * Implements ButterKnife's binder for CategoryDetailsActivity. bind stores the required header
 * pager view in the activity's field and attaches a debounced click listener to the back button
 * that calls first_button(); unbind clears only the pager field.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CategoryDetailsActivity$$ViewBinder<T extends com.veldarel.hjy.tt.CategoryDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerViewPager, "field 'mMagicHeaderViewPager'");
    target.mMagicHeaderViewPager = finder.castView(view, R.id.headerViewPager, "field 'mMagicHeaderViewPager'");
    // This view is fetched only to attach the listener; no field holds it, so unbind leaves the
    // listener in place.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // DebouncingOnClickListener passes the click through doClick, which forwards here with no
        // view argument.
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mMagicHeaderViewPager = null;
  }
}
