/*
 * Binds SelectTestRecordActivity's drag-sort list to its dragSortListView field, sends each item
 * click to selected with the row position, and sends clicks on first_button to first_button. Only
 * the list is kept in a field, so unbind has just that one reference to clear.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mobeta.android.dslv.DragSortListView;

public class SelectTestRecordActivity$$ViewBinder<T extends SelectTestRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_experience_listview, "field 'dragSortListView' and method 'selected'");
    target.dragSortListView = finder.castView(view, R.id.write_experience_listview, "field 'dragSortListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the position is forwarded; the clicked view and the row id are dropped.
        target.selected(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.dragSortListView = null;
  }
}
