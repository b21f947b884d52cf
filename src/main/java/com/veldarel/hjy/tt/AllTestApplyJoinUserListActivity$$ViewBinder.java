/*
 * Wires the join-user list screen's views into its activity. bind looks up each view by id in
 * source, stores the list view in circleDataList, and sends taps on the back and send buttons to
 * backBtn and editComment through listeners that drop rapid repeat clicks. unbind clears only the
 * stored field, because the listeners stay on the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class AllTestApplyJoinUserListActivity$$ViewBinder<T extends AllTestApplyJoinUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.videoDataList, "field 'circleDataList'");
    target.circleDataList = finder.castView(view, R.id.videoDataList, "field 'circleDataList'");
    view = finder.findRequiredView(source, R.id.backBtn, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.send_comment, "method 'editComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editComment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.circleDataList = null;
  }
}
