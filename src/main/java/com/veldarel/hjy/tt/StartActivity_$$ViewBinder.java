/*
 * Binds the start screen's guide ViewPager into the activity field by id, failing if the view is
 * missing or of another type. unbind clears the field.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class StartActivity_$$ViewBinder<T extends com.veldarel.hjy.tt.StartActivity_> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startGuideViewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.startGuideViewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
