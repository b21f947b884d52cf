/*
 * Implements ButterKnife's view binder for BlueToothTest: bind looks up the state label and device
 * list by id, which must be present, and stores the cast views in the activity's fields; unbind
 * clears both.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;

public class BlueToothTest$$ViewBinder<T extends com.veldarel.hjy.tt.BlueToothTest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bluetooth_state, "field 'tv_bluetooth_state'");
    target.tv_bluetooth_state = finder.castView(view, R.id.tv_bluetooth_state, "field 'tv_bluetooth_state'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Only the two field references are cleared, so nothing here touches the views or listeners the
   * activity set on them.
   */
  @Override public void unbind(T target) {
    target.tv_bluetooth_state = null;
    target.listview = null;
  }
}
