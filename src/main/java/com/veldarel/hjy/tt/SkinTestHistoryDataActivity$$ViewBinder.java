/*
 * Binds the skin test history screen's layout views into the activity's three view fields and
 * routes clicks on the first header button to its back method. unbind drops those field references
 * again.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wefika.calendar.CollapseCalendarView;

public class SkinTestHistoryDataActivity$$ViewBinder<T extends com.veldarel.hjy.tt.SkinTestHistoryDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast to the field's type. The string names the
    // field or method, so a missing view or a wrong type can be reported against it.
    view = finder.findRequiredView(source, R.id.history_ll, "field 'history_ll'");
    target.history_ll = (LinearLayout) finder.castView(view, R.id.history_ll, "field 'history_ll'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'mCalendarView'");
    target.mCalendarView = (CollapseCalendarView) finder.castView(view, R.id.calendar, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = (TextView) finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.history_ll = null;
    target.mCalendarView = null;
    target.head_title = null;
  }
}
