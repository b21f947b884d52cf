/*
 * Binds TestAnalysisReportActivity's six view fields by id, casting each to its declared type. It
 * also makes backBtn clicks call the activity's backBtn method through a debouncing listener.
 * unbind sets the same six fields to null.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TestAnalysisReportActivity$$ViewBinder<T extends com.veldarel.hjy.tt.TestAnalysisReportActivity> implements ButterKnife.ViewBinder<T> {
  /** Generated code from Butter Knife. Do not modify! */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The backBtn view is both a field and a click source, so one lookup serves both. A missing id
    // fails with a message naming the field and the method.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.backBtn();
        }
      });
    // Field names differ from their ids: radioGroupAnalysis fills radioGroup, and viewPageMyTest
    // fills mViewPager.
    view = finder.findRequiredView(source, R.id.radioGroupAnalysis, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroupAnalysis, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.viewPageMyTest, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPageMyTest, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The face id goes to radioSkin and the hands id to radioMask; onCheckedChanged relies on this
    // pairing.
    view = finder.findRequiredView(source, R.id.radioFaceAnalysis, "field 'radioSkin'");
    target.radioSkin = finder.castView(view, R.id.radioFaceAnalysis, "field 'radioSkin'");
    view = finder.findRequiredView(source, R.id.radioHandsAnalysis, "field 'radioMask'");
    target.radioMask = finder.castView(view, R.id.radioHandsAnalysis, "field 'radioMask'");
  }

  /**
   * The listener set on backBtn is not removed here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.radioGroup = null;
    target.mViewPager = null;
    target.title_name = null;
    target.radioSkin = null;
    target.radioMask = null;
  }
}
