/*
 * Binds the two views that FragmentAction marks with @Bind when ButterKnife.bind runs in its
 * onCreateView. Each view is found by id and cast into the target's field. The help image also
 * gets a debouncing click listener that calls welfareHelp(). unbind clears both fields.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentAction$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentAction> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welfareDataList, "field 'welfareDataList'");
    target.welfareDataList = finder.castView(view, R.id.welfareDataList, "field 'welfareDataList'");
    // The help view is looked up once and used for both the field and the click listener, so the
    // lookup message names both.
    view = finder.findRequiredView(source, R.id.welfareHelp, "field 'welfareHelp' and method 'welfareHelp'");
    target.welfareHelp = finder.castView(view, R.id.welfareHelp, "field 'welfareHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.welfareHelp();
      }
    });
  }

  @Override public void unbind(T target) {
    target.welfareDataList = null;
    target.welfareHelp = null;
  }
}
