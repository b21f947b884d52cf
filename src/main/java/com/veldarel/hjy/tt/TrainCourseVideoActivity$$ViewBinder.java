/*
 * Binds three of the activity's views by id into its fields and routes clicks on R.id.practice to
 * practice(); unbind sets those three fields back to null.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class TrainCourseVideoActivity$$ViewBinder<T extends com.veldarel.hjy.tt.TrainCourseVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found, so each id must
    // exist in the layout that was set.
    view = finder.findRequiredView(source, R.id.videoDataList, "field 'circleDataList'");
    target.circleDataList = finder.castView(view, R.id.videoDataList, "field 'circleDataList'");
    view = finder.findRequiredView(source, R.id.number_progress_bar, "field 'number_progress_bar'");
    target.number_progress_bar = finder.castView(view, R.id.number_progress_bar, "field 'number_progress_bar'");
    view = finder.findRequiredView(source, R.id.begin_btn, "field 'begin_btn'");
    target.begin_btn = finder.castView(view, R.id.begin_btn, "field 'begin_btn'");
    // The practice view is used only to attach the listener and is not stored;
    // DebouncingOnClickListener ignores rapid repeat taps.
    view = finder.findRequiredView(source, R.id.practice, "method 'practice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.practice();
      }
    });
  }

  @Override public void unbind(T target) {
    target.circleDataList = null;
    target.number_progress_bar = null;
    target.begin_btn = null;
  }
}
