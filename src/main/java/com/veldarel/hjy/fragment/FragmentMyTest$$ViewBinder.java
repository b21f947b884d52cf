/*
 * Looks up the pull-to-refresh list and the empty-state image by id and stores them in the
 * fragment's fields, casting each view to its declared type. A missing id or a view of the wrong
 * type makes binding fail.
 */
package com.veldarel.hjy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentMyTest$$ViewBinder<T extends FragmentMyTest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.no_message, "field 'no_message'");
    target.no_message = (ImageView) finder.castView(view, R.id.no_message, "field 'no_message'");
  }

  /**
   * Releases both view references so the fragment stops holding the view tree once its views are
   * gone.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.no_message = null;
  }
}
