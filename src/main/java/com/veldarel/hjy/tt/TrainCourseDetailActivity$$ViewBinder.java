/*
 * Connects TrainCourseDetailActivity to its layout. bind looks up the list and label views by id,
 * casts them into the target's fields and sends clicks on the practice view to target.practice().
 * unbind nulls both fields so the activity no longer holds those views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class TrainCourseDetailActivity$$ViewBinder<T extends com.veldarel.hjy.tt.TrainCourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, so the layout must contain all
    // three ids.
    view = finder.findRequiredView(source, R.id.videoDataList, "field \'circleDataList\'");
    target.circleDataList = (PullToRefreshListView) finder.castView(view, R.id.videoDataList, "field \'circleDataList\'");
    view = finder.findRequiredView(source, R.id.is_join, "field \'is_join_txt\'");
    target.is_join_txt = (TextView) finder.castView(view, R.id.is_join, "field \'is_join_txt\'");
    // The practice view is looked up only to attach the listener and is never stored, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.practice, "method \'practice\'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.practice();
        }
      });
  }

  @Override public void unbind(T target) {
    target.circleDataList = null;
    target.is_join_txt = null;
  }
}
