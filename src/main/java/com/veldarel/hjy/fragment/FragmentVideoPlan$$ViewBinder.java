/*
 * Assigns the view with id videoDataList to FragmentVideoPlan's circleDataList and clears that
 * field again on unbind.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.pulltorefresh.view.PullToRefreshJazzyListView;
import com.veldarel.hjy.tt.R;

public class FragmentVideoPlan$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentVideoPlan> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail, and its message names the field.
    view = finder.findRequiredView(source, R.id.videoDataList, "field 'circleDataList'");
    target.circleDataList = finder.castView(view, R.id.videoDataList, "field 'circleDataList'");
  }

  @Override public void unbind(T target) {
    target.circleDataList = null;
  }
}
