/*
 * Binds TrainVideoActivity to its layout. The videoDataList view goes into the circleDataList
 * field, and the add_course and backBtn views get debouncing click listeners that call add_course
 * and back. unbind clears only circleDataList.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshJazzyListView;

public class TrainVideoActivity$$ViewBinder<T extends TrainVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The view id and the field name differ here: R.id.videoDataList is stored in circleDataList,
    // and the quoted text names that field in any lookup error.
    view = finder.findRequiredView(source, R.id.videoDataList, "field 'circleDataList'");
    target.circleDataList = finder.castView(view, R.id.videoDataList, "field 'circleDataList'");
    view = finder.findRequiredView(source, R.id.add_course, "method 'add_course'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.add_course();
      }
    });
    view = finder.findRequiredView(source, R.id.backBtn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {

    target.circleDataList = null;
  }
}
