/*
 * Connects SkinDeepAnalyseActivity's view fields and click handlers to the views in its layout.
 * bind looks up each required view by ID in source through the finder, casts it to the field's
 * type and stores it on the target. It then attaches debounced click listeners that call the
 * target's back, comparison-title and chart-paging methods. unbind clears the same fields, so bind
 * has to run after the layout is set and before any field is read.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on the activity class so bind and unbind can assign its package-visible fields directly;
 * the binder has no fields of its own, so one instance can serve any number of targets.
 */
public class SkinDeepAnalyseActivity$$ViewBinder<T extends com.veldarel.hjy.tt.SkinDeepAnalyseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through finder with source, so the same code serves whatever object the
   * finder searches. The description text names the field or method, which tells a reader of the
   * error which binding had no matching view. Every view here is required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewLastData, "field 'textViewLastData'");
    target.textViewLastData = finder.castView(view, R.id.textViewLastData, "field 'textViewLastData'");
    view = finder.findRequiredView(source, R.id.textViewAge, "field 'textViewAge'");
    target.textViewAge = finder.castView(view, R.id.textViewAge, "field 'textViewAge'");
    view = finder.findRequiredView(source, R.id.textViewQualty, "field 'textViewQualty'");
    target.textViewQualty = finder.castView(view, R.id.textViewQualty, "field 'textViewQualty'");
    view = finder.findRequiredView(source, R.id.textViewState, "field 'textViewState'");
    target.textViewState = finder.castView(view, R.id.textViewState, "field 'textViewState'");
    view = finder.findRequiredView(source, R.id.radioGroupDeep, "field 'radioGroupDeep'");
    target.radioGroupDeep = finder.castView(view, R.id.radioGroupDeep, "field 'radioGroupDeep'");
    view = finder.findRequiredView(source, R.id.imageViewTestPart, "field 'imageViewTestPart'");
    target.imageViewTestPart = finder.castView(view, R.id.imageViewTestPart, "field 'imageViewTestPart'");
    view = finder.findRequiredView(source, R.id.textViewTestPart, "field 'textViewTestPart'");
    target.textViewTestPart = finder.castView(view, R.id.textViewTestPart, "field 'textViewTestPart'");
    view = finder.findRequiredView(source, R.id.gridViewDeep_ShowData, "field 'gridViewDeep_ShowData'");
    target.gridViewDeep_ShowData = finder.castView(view, R.id.gridViewDeep_ShowData, "field 'gridViewDeep_ShowData'");
    view = finder.findRequiredView(source, R.id.tvSkinTestDate, "field 'tvSkinTestDate'");
    target.tvSkinTestDate = finder.castView(view, R.id.tvSkinTestDate, "field 'tvSkinTestDate'");
    view = finder.findRequiredView(source, R.id.imageViewChartBackground, "field 'imageViewChartBackground'");
    target.imageViewChartBackground = finder.castView(view, R.id.imageViewChartBackground, "field 'imageViewChartBackground'");
    view = finder.findRequiredView(source, R.id.testingChart, "field 'testingChart'");
    target.testingChart = finder.castView(view, R.id.testingChart, "field 'testingChart'");
    view = finder.findRequiredView(source, R.id.tvSkinAgeDesc, "field 'tvSkinAgeDesc'");
    target.tvSkinAgeDesc = finder.castView(view, R.id.tvSkinAgeDesc, "field 'tvSkinAgeDesc'");
    view = finder.findRequiredView(source, R.id.textViewAdvice, "field 'textViewAdvice'");
    target.textViewAdvice = finder.castView(view, R.id.textViewAdvice, "field 'textViewAdvice'");
    view = finder.findRequiredView(source, R.id.tvFoodAdvice, "field 'tvFoodAdvice'");
    target.tvFoodAdvice = finder.castView(view, R.id.tvFoodAdvice, "field 'tvFoodAdvice'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    // first_button is declared as a plain View on the target, so it is stored without castView;
    // the same view also gets the listener that calls back().
    view = finder.findRequiredView(source, R.id.first_button, "field 'first_button' and method 'back'");
    target.first_button = view;
    // DebouncingOnClickListener filters rapid repeated taps; doClick only forwards to the target,
    // so all click behaviour lives in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
    // Each of the three comparison titles is stored and made clickable, and each forwards to its
    // own target method; in the activity all three toggle the same grid.
    view = finder.findRequiredView(source, R.id.latest_test_compare, "field 'latest_test_compare' and method 'latest_test_compare'");
    target.latest_test_compare = finder.castView(view, R.id.latest_test_compare, "field 'latest_test_compare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.latest_test_compare();
      }
    });
    view = finder.findRequiredView(source, R.id.last_week_compare, "field 'last_week_compare' and method 'last_week_compare'");
    target.last_week_compare = finder.castView(view, R.id.last_week_compare, "field 'last_week_compare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.last_week_compare();
      }
    });
    view = finder.findRequiredView(source, R.id.same_age_compare, "field 'same_age_compare' and method 'same_age_compare'");
    target.same_age_compare = finder.castView(view, R.id.same_age_compare, "field 'same_age_compare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.same_age_compare();
      }
    });
    // This button is only stored; no click handler is attached to it.
    view = finder.findRequiredView(source, R.id.latest_test_compare_btn, "field 'latest_test_compare_btn'");
    target.latest_test_compare_btn = finder.castView(view, R.id.latest_test_compare_btn, "field 'latest_test_compare_btn'");
    // The two chart arrows are not kept as fields; only their listeners are set, calling lookLast
    // and lookNext to page the curve by a week.
    view = finder.findRequiredView(source, R.id.imageViewChartLast, "method 'lookLast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.lookLast();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewChartNext, "method 'lookNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.lookNext();
      }
    });
  }

  /**
   * Nulls exactly the fields bind stored, so the target keeps no view references afterwards; the
   * listeners stay on the views, and the two arrow views need no clearing because no field refers
   * to them.
   */
  @Override public void unbind(T target) {
    target.textViewLastData = null;
    target.textViewAge = null;
    target.textViewQualty = null;
    target.textViewState = null;
    target.radioGroupDeep = null;
    target.imageViewTestPart = null;
    target.textViewTestPart = null;
    target.gridViewDeep_ShowData = null;
    target.tvSkinTestDate = null;
    target.imageViewChartBackground = null;
    target.testingChart = null;
    target.tvSkinAgeDesc = null;
    target.textViewAdvice = null;
    target.tvFoodAdvice = null;
    target.head_title = null;
    target.first_button = null;
    target.latest_test_compare = null;
    target.last_week_compare = null;
    target.same_age_compare = null;
    target.latest_test_compare_btn = null;
  }
}
