/*
 * Binds WelfareAwardedListActivity's back button, reward list and title text from its layout by
 * id. The back button gets both a field and a debounced click handler that calls backBtn on the
 * activity. The lookups are required, so a missing id fails during bind, and unbind nulls all
 * three fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class WelfareAwardedListActivity$$ViewBinder<T extends WelfareAwardedListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The listener goes on the same view that was just cast into backBtn, so both refer to the one
    // button.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.welfareDataList, "field 'welfareDataList'");
    target.welfareDataList = finder.castView(view, R.id.welfareDataList, "field 'welfareDataList'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.welfareDataList = null;
    target.title_name = null;
  }
}
