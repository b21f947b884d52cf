/*
 * Connects TrainCourseJoinUserListActivity to its layout. bind casts the refreshable list into
 * circleDataList and sends clicks on the back view to target.backBtn(). unbind clears only that
 * field, because the back view is not stored.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class TrainCourseJoinUserListActivity$$ViewBinder<T extends com.veldarel.hjy.tt.TrainCourseJoinUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoDataList, "field \'circleDataList\'");
    target.circleDataList = (PullToRefreshListView) finder.castView(view, R.id.videoDataList, "field \'circleDataList\'");
    view = finder.findRequiredView(source, R.id.backBtn, "method \'backBtn\'");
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
    target.circleDataList = null;
  }
}
