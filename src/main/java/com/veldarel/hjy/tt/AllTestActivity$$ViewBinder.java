/*
 * Connects AllTestActivity's tab strip and view pager to their fields, wires the first button's
 * click to first_button(), and clears the two fields on unbind.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;

public class AllTestActivity$$ViewBinder<T extends AllTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the view id. The string is used in the error raised when the
    // view is missing.
    view = finder.findRequiredView(source, R.id.allTestSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.allTestSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.allTestViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.allTestViewPager, "field 'viewPager'");
    // The button only gets a click listener and has no field.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  /**
   * Only the two fields are cleared. The button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
