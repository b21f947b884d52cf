/*
 * Connects StartUseMaskActivity's layout to its fields and click methods: each required view is
 * looked up by id, cast to the field's type and stored in the activity, and three views get
 * debouncing click listeners that call beginMask, backBtn and takePhoto. The title_name view is
 * stored as head_title. unbind nulls the seven view fields but leaves the listeners on the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StartUseMaskActivity$$ViewBinder<T extends StartUseMaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mask_customseekbar, "field 'mask_customseekbar'");
    target.mask_customseekbar = finder.castView(view, R.id.mask_customseekbar, "field 'mask_customseekbar'");
    view = finder.findRequiredView(source, R.id.text_value_progressbar, "field 'text_value_progressbar'");
    target.text_value_progressbar = finder.castView(view, R.id.text_value_progressbar, "field 'text_value_progressbar'");
    view = finder.findRequiredView(source, R.id.tv_mask_time, "field 'tv_mask_time'");
    target.tv_mask_time = finder.castView(view, R.id.tv_mask_time, "field 'tv_mask_time'");
    view = finder.findRequiredView(source, R.id.take_alarm_layout, "field 'take_alarm_layout'");
    target.take_alarm_layout = finder.castView(view, R.id.take_alarm_layout, "field 'take_alarm_layout'");
    // begin_view is both a stored field and a click target, so its description names both uses;
    // findRequiredView puts that text in the error it raises when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.begin_view, "field 'begin_view' and method 'beginMask'");
    target.begin_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.beginMask();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_begin_mask, "field 'tv_begin_mask'");
    target.tv_begin_mask = finder.castView(view, R.id.tv_begin_mask, "field 'tv_begin_mask'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.title_name, "field 'head_title'");
    // first_button and take_photo_layout get only click listeners and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.first_button, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.take_photo_layout, "method 'takePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mask_customseekbar = null;
    target.text_value_progressbar = null;
    target.tv_mask_time = null;
    target.take_alarm_layout = null;
    target.begin_view = null;
    target.tv_begin_mask = null;
    target.head_title = null;
  }
}
