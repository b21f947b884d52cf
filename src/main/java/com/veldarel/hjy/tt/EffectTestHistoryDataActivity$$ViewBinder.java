/*
 * Wires an EffectTestHistoryDataActivity to its layout through ButterKnife. bind finds the
 * required history list container, the collapsible calendar and the header title, casts each view
 * and assigns it to the matching activity field. It also routes debounced clicks on first_button
 * to back(). unbind nulls the three field references and leaves the click listener in place.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wefika.calendar.CollapseCalendarView;

public class EffectTestHistoryDataActivity$$ViewBinder<T extends EffectTestHistoryDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_ll, "field 'history_ll'");
    target.history_ll = finder.castView(view, R.id.history_ll, "field 'history_ll'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'mCalendarView'");
    target.mCalendarView = finder.castView(view, R.id.calendar, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    // The back action is bound to the view with the first_button id.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears the same three fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.history_ll = null;
    target.mCalendarView = null;
    target.head_title = null;
  }
}
