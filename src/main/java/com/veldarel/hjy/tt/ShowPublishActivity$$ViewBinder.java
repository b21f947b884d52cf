/*
 * Connects a ShowPublishActivity to its layout. bind looks up each required view by resource id
 * and stores it in the matching activity field, casting it where the field's type is narrower than
 * View. It also attaches click listeners that forward to the activity's back, publish,
 * inputContent, btn_face and btn_set_mode_keyboard methods. unbind clears the same fourteen
 * fields. bind must run after the activity's content view is set, because each lookup needs its
 * view to exist in source.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;

public class ShowPublishActivity$$ViewBinder<T extends ShowPublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fetches one view from source. The quoted description only feeds the error
   * ButterKnife raises when that id is absent, so a layout lacking any of these ids makes bind
   * fail instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.first_button, "field 'first_button' and method 'back'");
    target.first_button = finder.castView(view, R.id.first_button, "field 'first_button'");
    // DebouncingOnClickListener drops a click that arrives right after another handled click, so a
    // burst of taps on the back button calls back() once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.second_button, "field 'second_button' and method 'publish'");
    target.second_button = finder.castView(view, R.id.second_button, "field 'second_button'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.publish();
        }
      });
    // inputContent is both a bound field and a click target, so tapping the caption field also
    // runs the activity's inputContent() method.
    view = finder.findRequiredView(source, R.id.inputContent, "field 'inputContent' and method 'inputContent'");
    target.inputContent = finder.castView(view, R.id.inputContent, "field 'inputContent'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.inputContent();
        }
      });
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
    target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.FaceRelativeLayout, "field 'FaceRelativeLayout'");
    // FaceRelativeLayout, btn_send and ll_facechoose are declared as plain View, so they are
    // assigned without a cast.
    target.FaceRelativeLayout = view;
    view = finder.findRequiredView(source, R.id.show_publish_layout, "field 'show_publish_layout'");
    target.show_publish_layout = finder.castView(view, R.id.show_publish_layout, "field 'show_publish_layout'");
    view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
    target.btn_face = finder.castView(view, R.id.btn_face, "field 'btn_face'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btn_face();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard' and method 'btn_set_mode_keyboard'");
    target.btn_set_mode_keyboard = finder.castView(view, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btn_set_mode_keyboard();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'");
    target.btn_camera = finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    target.btn_send = view;
    view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
    target.ll_facechoose = view;
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
    target.vp_contains = finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
  }

  /**
   * Nulling the fields drops the activity's references to its views. The click listeners set in
   * bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.head_title = null;
    target.first_button = null;
    target.second_button = null;
    target.inputContent = null;
    target.et_sendmessage = null;
    target.ivPhoto = null;
    target.FaceRelativeLayout = null;
    target.show_publish_layout = null;
    target.btn_face = null;
    target.btn_set_mode_keyboard = null;
    target.btn_camera = null;
    target.btn_send = null;
    target.ll_facechoose = null;
    target.vp_contains = null;
  }
}
