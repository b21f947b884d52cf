/*
 * Binds welfareDataList and loading from the layout, failing if either is missing. It also
 * attaches a debounced click listener on the welfareHelp view that calls the fragment's
 * welfareHelp method.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class FragmentNext$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentNext> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welfareDataList, "field 'welfareDataList'");
    target.welfareDataList = finder.castView(view, R.id.welfareDataList, "field 'welfareDataList'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.welfareHelp, "method 'welfareHelp'");
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so one tap
    // opens the help screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.welfareHelp();
        }
      });
  }

  /**
   * Only the two fields are cleared. The click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.welfareDataList = null;
    target.loading = null;
  }
}
