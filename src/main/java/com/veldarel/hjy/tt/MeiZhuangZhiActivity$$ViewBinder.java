/*
 * Attaches MeiZhuangZhiActivity's tab strip and pager fields to their layout views and sends the
 * back button's debounced clicks to first_button(). Unbind clears both fields so the activity no
 * longer holds the views.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;

public class MeiZhuangZhiActivity$$ViewBinder<T extends MeiZhuangZhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is missing, so a layout
    // change that drops one of these views breaks binding at startup.
    view = finder.findRequiredView(source, R.id.meizhuangzhi_SlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.<PagerSlidingTabStrip_AllTest>castView(view, R.id.meizhuangzhi_SlidingTabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.meizhuangzhi_ViewPager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.meizhuangzhi_ViewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
