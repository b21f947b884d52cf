/*
 * Wires WriteExperienceActivity to its layout through ButterKnife. bind looks up each required
 * view by id and stores the list view and the publish button in the activity's fields. It attaches
 * debounced click listeners to the publish, preview and first buttons, each of which calls the
 * matching activity method. unbind clears the two stored fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mobeta.android.dslv.DragSortListView;

public class WriteExperienceActivity$$ViewBinder<T extends WriteExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needed the view, so a missing id
    // yields an error saying what depended on it.
    view = finder.findRequiredView(source, R.id.write_experience_listview, "field 'dragSortListView'");
    target.dragSortListView = finder.castView(view, R.id.write_experience_listview, "field 'dragSortListView'");
    view = finder.findRequiredView(source, R.id.experience_publish, "field 'experience_publish' and method 'experience_publish'");
    target.experience_publish = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.experience_publish();
      }
    });
    view = finder.findRequiredView(source, R.id.preview_view, "method 'goPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPreview();
      }
    });
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  /**
   * Only the two stored fields are cleared; the preview and first button views were never kept on
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.dragSortListView = null;
    target.experience_publish = null;
  }
}
