/*
 * Binds the today-welfare list and its loading indicator to the fragment's fields, and makes the
 * help view call the fragment's help method when clicked. Unbind clears only the two field
 * references.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class FragmentToday$$ViewBinder<T extends FragmentToday> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welfareDataList, "field 'welfareDataList'");
    target.welfareDataList = finder.castView(view, R.id.welfareDataList, "field 'welfareDataList'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    // The help view is looked up solely to attach the click listener and is not stored in any
    // field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.welfareHelp, "method 'welfareHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.welfareHelp();
      }
    });
  }

  @Override public void unbind(T target) {
    target.welfareDataList = null;
    target.loading = null;
  }
}
