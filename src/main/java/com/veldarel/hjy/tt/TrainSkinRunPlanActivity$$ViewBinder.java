/*
 * Connects TrainSkinRunPlanActivity to its layout. bind looks up three TextViews and stores them
 * in the activity's fields, then wires the practice and back buttons to the activity's methods
 * through debouncing click listeners. unbind clears the stored fields again.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TrainSkinRunPlanActivity$$ViewBinder<T extends TrainSkinRunPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required, so a layout without one of these ids makes bind throw instead of
    // leaving a field null. The quoted text only names the member in that error message.
    view = finder.findRequiredView(source, R.id.day_number, "field 'day_number'");
    target.day_number = finder.castView(view, R.id.day_number, "field 'day_number'");
    view = finder.findRequiredView(source, R.id.total_duration, "field 'total_duration'");
    target.total_duration = finder.castView(view, R.id.total_duration, "field 'total_duration'");
    view = finder.findRequiredView(source, R.id.total_video, "field 'total_video'");
    target.total_video = finder.castView(view, R.id.total_video, "field 'total_video'");
    view = finder.findRequiredView(source, R.id.practice, "method 'practice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.practice();
      }
    });
    view = finder.findRequiredView(source, R.id.backBtn, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backBtn();
      }
    });
  }

  /**
   * Only the three view fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {

    target.day_number = null;
    target.total_duration = null;
    target.total_video = null;
  }
}
