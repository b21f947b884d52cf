/*
 * Connects the support-message fragment's header view and pull-to-refresh list to views found by
 * id, and unbind nulls both fields again.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;

public class FragmentMyMsgSupport$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentMyMsgSupport> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.head_view = view;
    view = finder.findRequiredView(source, R.id.messageDataList, "field 'messageDataList'");
    // castView gives the field its declared PullToRefreshListView type.
    target.messageDataList = finder.castView(view, R.id.messageDataList, "field 'messageDataList'");
  }

  @Override public void unbind(T target) {
    target.head_view = null;
    target.messageDataList = null;
  }
}
