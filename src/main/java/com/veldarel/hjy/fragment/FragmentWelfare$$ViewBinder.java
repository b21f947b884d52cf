/*
 * Binds FragmentWelfare's tab strip and view pager from the given source and wires the help view
 * to welfareHelp through a debouncing click listener. unbind clears the two view fields but leaves
 * the click listener on the help view.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class FragmentWelfare$$ViewBinder<T extends FragmentWelfare> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not found in the source.
    view = finder.findRequiredView(source, R.id.welfareSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.welfareSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.welfareViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.welfareViewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.welfareHelp, "method 'welfareHelp'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls welfareHelp
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.welfareHelp();
      }
    });
  }

  /**
   * Only the fields are cleared; the listener set in bind stays on the help view.
   */
  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
