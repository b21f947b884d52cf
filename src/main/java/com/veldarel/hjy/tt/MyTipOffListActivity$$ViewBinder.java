/*
 * Connects MyTipOffListActivity to its layout. It stores the tab strip and view pager in the
 * activity's fields and makes the title bar button call backBtn through a debounced listener.
 * unbind clears the two fields but leaves the listener, and findRequiredView throws if an id is
 * missing from the layout.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;

public class MyTipOffListActivity$$ViewBinder<T extends MyTipOffListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.allTestSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.allTestSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.tipoff_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.tipoff_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
