/*
 * Binds an activity's views and click handlers through a ButterKnife finder, then clears them
 * again. bind looks up each required view by id and stores it in the target's field, casting it
 * where the field has a narrower type. It also attaches debounced click listeners that forward to
 * the target's handler methods. unbind later nulls the stored fields. Three views get a listener
 * without being stored, so unbind has no field to clear for them.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.AnimTextView;
import com.veldarel.hjy.view.MagicProgressCircle;

public class EffectTestResultBeforeNewActivity$$ViewBinder<T extends com.veldarel.hjy.tt.EffectTestResultBeforeNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null when the id is
    // missing, so every field assigned in bind is non-null once bind returns.
    view = (View) finder.findRequiredView(source, R.id.view_unConnect, "field 'view_unConnect'");
    target.view_unConnect = view;
    view = (View) finder.findRequiredView(source, R.id.go_connect, "field 'go_connect' and method 'goConnect'");
    target.go_connect = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.goConnect();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    // castView converts the found View to the field's declared type and reports the description if
    // the view is of another type.
    target.head_title = (TextView) finder.castView(view, R.id.head_title, "field 'head_title'");
    view = (View) finder.findRequiredView(source, R.id.view_how_test, "field 'view_how_test' and method 'howTestHelp'");
    target.view_how_test = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.howTestHelp();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_effect_test, "field 'view_effect_test'");
    target.view_effect_test = view;
    view = (View) finder.findRequiredView(source, R.id.text_value_progressbar, "field 'text_value_progressbar'");
    target.text_value_progressbar = (MagicProgressCircle) finder.castView(view, R.id.text_value_progressbar, "field 'text_value_progressbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_mask_time, "field 'tv_mask_time'");
    target.tv_mask_time = (AnimTextView) finder.castView(view, R.id.tv_mask_time, "field 'tv_mask_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_use_value, "field 'tv_use_value' and method 'useValue'");
    target.tv_use_value = (TextView) finder.castView(view, R.id.tv_use_value, "field 'tv_use_value'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.useValue();
      }
    });
    // This is a listener-only binding: the view is not kept in a field, so unbind has nothing to
    // reset for it.
    view = (View) finder.findRequiredView(source, R.id.first_button, "method 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_unuse_value, "method 'reTest'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.reTest();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.take_photo_layout, "method 'takePhoto'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.takePhoto();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored field references are cleared here; the click listeners set in bind are not
    // removed.
    target.view_unConnect = null;
    target.go_connect = null;
    target.head_title = null;
    target.view_how_test = null;
    target.view_effect_test = null;
    target.text_value_progressbar = null;
    target.tv_mask_time = null;
    target.tv_use_value = null;
  }
}
