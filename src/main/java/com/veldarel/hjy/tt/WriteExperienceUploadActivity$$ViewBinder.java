/*
 * Wires the upload screen's views and click handlers onto the activity. bind looks up four
 * required views by id, casts three of them to their field types and keeps the layout as a plain
 * View. It also attaches debounced click listeners that call the activity's uploading_layout and
 * first_button methods. unbind clears the four fields but leaves the listeners set on the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WriteExperienceUploadActivity$$ViewBinder<T extends com.veldarel.hjy.tt.WriteExperienceUploadActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.uploading_progress, "field 'uploading_progress'");
    target.uploading_progress = finder.castView(view, R.id.uploading_progress, "field 'uploading_progress'");
    view = finder.findRequiredView(source, R.id.uploading_layout, "field 'uploading_layout' and method 'uploading_layout'");
    target.uploading_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.uploading_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.upload_finished, "field 'upload_finished'");
    target.upload_finished = finder.castView(view, R.id.upload_finished, "field 'upload_finished'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    // This view is looked up only for its click handler, so no field is assigned here and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
  }

  @Override public void unbind(T target) {
    target.uploading_progress = null;
    target.uploading_layout = null;
    target.upload_finished = null;
    target.status = null;
  }
}
