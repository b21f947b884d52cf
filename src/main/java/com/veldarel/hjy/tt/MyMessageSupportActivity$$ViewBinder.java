/*
 * Wires MyMessageSupportActivity's views: bind finds the back button and the pull-to-refresh
 * message list in source and stores them in the target's fields. It sends debounced back-button
 * clicks to target.backBtn(), and unbind clears both fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyMessageSupportActivity$$ViewBinder<T extends com.veldarel.hjy.tt.MyMessageSupportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so the layout must contain
    // backBtn.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.messageDataList, "field 'messageDataList'");
    target.messageDataList = finder.castView(view, R.id.messageDataList, "field 'messageDataList'");
  }

  /**
   * Only the fields are nulled; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.messageDataList = null;
  }
}
