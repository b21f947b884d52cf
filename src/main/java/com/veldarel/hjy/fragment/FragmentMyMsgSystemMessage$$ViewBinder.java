/*
 * Wires the fragment's two views into its fields by id, casting the list to its pull-to-refresh
 * type; the lookups fail if the inflated layout lacks either id.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentMyMsgSystemMessage$$ViewBinder<T extends FragmentMyMsgSystemMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.head_view = view;
    view = finder.findRequiredView(source, R.id.messageDataList, "field 'messageDataList'");
    target.messageDataList = (PullToRefreshListView) finder.castView(view, R.id.messageDataList, "field 'messageDataList'");
  }

  /**
   * Clears both fields so the fragment no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.head_view = null;
    target.messageDataList = null;
  }
}
