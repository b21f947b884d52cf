/*
 * Connects TailorPhotoActivity's annotated fields and click handlers to views found in the given
 * source. bind looks up each required view by id and casts it where the field is typed more
 * narrowly than View. It stores each view on the target and attaches debouncing click listeners
 * that call the target's comfirm, first_button and cancle methods. unbind later clears the same
 * eight fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TailorPhotoActivity$$ViewBinder<T extends com.veldarel.hjy.tt.TailorPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /** Generated code from Butter Knife. Do not modify! */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.shadow_up, "field 'shadow_up'");
    target.shadow_up = view;
    view = finder.findRequiredView(source, R.id.shadow_down, "field 'shadow_down'");
    target.shadow_down = view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    // castView converts the view to the field's declared type, a CropView here, and reports the
    // field name if the cast fails.
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.tailor_container, "field 'tailor_container'");
    target.tailor_container = finder.castView(view, R.id.tailor_container, "field 'tailor_container'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.comfirm, "field 'comfirm' and method 'comfirm'");
    target.comfirm = finder.castView(view, R.id.comfirm, "field 'comfirm'");
    // One lookup serves as both the comfirm field and the click source. The debouncing listener
    // filters rapid repeat clicks, so comfirm is not started twice by a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.comfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.first_button, "field 'first_button' and method 'first_button'");
    target.first_button = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.first_button();
        }
      });
    view = finder.findRequiredView(source, R.id.cropping, "field 'cropping'");
    target.cropping = finder.castView(view, R.id.cropping, "field 'cropping'");
    // cancle gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancle, "method 'cancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.cancle();
        }
      });
  }

  /**
   * Only field references are set to null here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.shadow_up = null;
    target.shadow_down = null;
    target.iv_photo = null;
    target.tailor_container = null;
    target.head_title = null;
    target.comfirm = null;
    target.first_button = null;
    target.cropping = null;
  }
}
