/*
 * Connects FragmentVideo to its layout: the view with id videoDataList goes into circleDataList,
 * and clicks on add_course call the fragment's add_course method.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshJazzyListView;
import com.veldarel.hjy.tt.R;

public class FragmentVideo$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentVideo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the id is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.videoDataList, "field 'circleDataList'");
    target.circleDataList = finder.castView(view, R.id.videoDataList, "field 'circleDataList'");
    view = finder.findRequiredView(source, R.id.add_course, "method 'add_course'");
    // The debouncing listener drops rapid repeat clicks, so add_course is not run several times
    // for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.add_course();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared on unbind; the click listener stays on the view.
    target.circleDataList = null;
  }
}
