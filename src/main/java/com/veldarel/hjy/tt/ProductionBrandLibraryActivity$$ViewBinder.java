/*
 * Looks up each view the activity needs in its layout, stores it in the activity's field, and
 * attaches click handlers that call the activity's methods; unbind later clears the stored fields.
 * The activity calls bind through ButterKnife.bind in onCreate, so these fields are set before any
 * other setup reads them.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class ProductionBrandLibraryActivity$$ViewBinder<T extends ProductionBrandLibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.collectionBtn, "field 'collectionBtn' and method 'collectionBtn'");
    target.collectionBtn = finder.castView(view, R.id.collectionBtn, "field 'collectionBtn'");
    // The debouncing wrapper keeps a quick burst of taps from calling the collect method several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.collectionBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.isCollected, "field 'isCollected' and method 'isCollected'");
    target.isCollected = finder.castView(view, R.id.isCollected, "field 'isCollected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.isCollected();
      }
    });
    view = finder.findRequiredView(source, R.id.popupShareBtn, "field 'popupShareBtn' and method 'popupShareBtn'");
    target.popupShareBtn = finder.castView(view, R.id.popupShareBtn, "field 'popupShareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.popupShareBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The back button has a click method but no field, so unbind below has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.collectionBtn = null;
    target.isCollected = null;
    target.popupShareBtn = null;
    target.title_name = null;
  }
}
