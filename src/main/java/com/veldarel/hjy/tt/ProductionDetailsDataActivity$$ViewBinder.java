/*
 * Connects ProductionDetailsDataActivity to its layout. bind looks up the share button, the back
 * button and the pull-to-refresh list by id, casts each view to its field type, and sends
 * back-button taps to target.backBtn(). unbind sets the same three fields to null so the activity
 * no longer holds those views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class ProductionDetailsDataActivity$$ViewBinder<T extends com.veldarel.hjy.tt.ProductionDetailsDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so each id used here must exist in production_details_data_main.
    view = finder.findRequiredView(source, R.id.popupShareBtn, "field 'popupShareBtn'");
    target.popupShareBtn = (ImageView) finder.castView(view, R.id.popupShareBtn, "field 'popupShareBtn'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // A debounced listener collapses rapid repeat taps into a single backBtn() call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.welfareDataList, "field 'welfareDataList'");
    target.welfareDataList = (PullToRefreshListView) finder.castView(view, R.id.welfareDataList, "field 'welfareDataList'");
  }

  @Override public void unbind(T target) {
    target.popupShareBtn = null;
    target.backBtn = null;
    target.welfareDataList = null;
  }
}
