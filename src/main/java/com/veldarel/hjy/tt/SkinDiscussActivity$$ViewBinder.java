/*
 * Wires SkinDiscussActivity's view fields and click handlers to its layout. bind looks up each id
 * in source, casts the view to the field's declared type and stores it on the target. For seven of
 * the views it also attaches a listener that calls a target method, named after the view except
 * for et_sendmessage. unbind nulls the same thirteen fields, so bind must run after the layout
 * exists and before any of these fields is read.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SkinDiscussActivity$$ViewBinder<T extends com.veldarel.hjy.tt.SkinDiscussActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description goes
    // into that error; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.popupShareBtn, "field 'popupShareBtn' and method 'popupShareBtn'");
    target.popupShareBtn = finder.castView(view, R.id.popupShareBtn, "field 'popupShareBtn'");
    // DebouncingOnClickListener ignores a repeat click that lands before the main thread has
    // finished the previous one, across all debounced views, so a double tap on back or send acts
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.popupShareBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
    target.btn_face = finder.castView(view, R.id.btn_face, "field 'btn_face'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_face();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard' and method 'btn_set_mode_keyboard'");
    target.btn_set_mode_keyboard = finder.castView(view, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_set_mode_keyboard();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'");
    target.btn_camera = finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    view = finder.findRequiredView(source, R.id.post_img, "field 'post_img'");
    target.post_img = finder.castView(view, R.id.post_img, "field 'post_img'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'delete_img' and method 'delete_img'");
    target.delete_img = finder.castView(view, R.id.delete_img, "field 'delete_img'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.delete_img();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'btn_send'");
    // btn_send, ll_facechoose and ll_image_display are declared as plain View, so they are stored
    // without a cast.
    target.btn_send = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_send();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
    target.ll_facechoose = view;
    view = finder.findRequiredView(source, R.id.ll_image_display, "field 'll_image_display'");
    target.ll_image_display = view;
    // Clicks on the text field go to sendmessage, not to a method named after the field.
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage' and method 'sendmessage'");
    target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendmessage();
        }
      });
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
    target.vp_contains = finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references afterwards; the
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.popupShareBtn = null;
    target.backBtn = null;
    target.btn_face = null;
    target.btn_set_mode_keyboard = null;
    target.btn_camera = null;
    target.post_img = null;
    target.delete_img = null;
    target.btn_send = null;
    target.ll_facechoose = null;
    target.ll_image_display = null;
    target.et_sendmessage = null;
    target.vp_contains = null;
  }
}
