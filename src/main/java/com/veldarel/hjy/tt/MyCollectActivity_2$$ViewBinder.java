/*
 * Binds three fields of MyCollectActivity_2 (the title text, the tab strip and the view pager) to
 * views found by id in the given source. It also attaches a debounced click handler on
 * first_button that calls the activity's first_button method. unbind only nulls the three fields.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.tab.pageslide.strip.PagerSlidingTabStrip_AllTest;

public class MyCollectActivity_2$$ViewBinder<T extends com.veldarel.hjy.tt.MyCollectActivity_2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.slidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.slidingTabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // This view is looked up only to attach the click listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
