/*
 * Connects TipOffActivity's views and buttons to the activity. bind looks up the tab strip and the
 * view pager by id and casts them into the target's fields. It then gives three buttons debouncing
 * click listeners that forward to iWantTipOff, tipOffMine and backBtn. unbind nulls only the two
 * view fields and leaves the listeners on their views.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TipOffActivity$$ViewBinder<T extends TipOffActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout. The
    // quoted text names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.allTestSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.allTestSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.tipoff_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.tipoff_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.second_button, "method 'iWantTipOff'");
    // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.iWantTipOff();
        }
      });
    view = finder.findRequiredView(source, R.id.third_button, "method 'tipOffMine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tipOffMine();
        }
      });
    view = finder.findRequiredView(source, R.id.first_button, "method 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backBtn();
        }
      });
  }

  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
