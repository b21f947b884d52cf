/*
 * Binds FragmentHomeNew's views from the given source. The tab strip and the view pager are looked
 * up by id and cast into the target's fields, and the publish button gets a debounced click
 * listener that calls find(). unbind clears the two view fields.
 */
package com.veldarel.hjy.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.tab.pageslide.strip.PagerSlidingTabStrip_Home;
import com.veldarel.hjy.tt.R;

public class FragmentHomeNew$$ViewBinder<T extends FragmentHomeNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homeSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.homeSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.homeViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.homeViewPager, "field 'viewPager'");
    // The publish_show view is used only for its listener, so no field keeps it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.publish_show, "method 'find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.find();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
