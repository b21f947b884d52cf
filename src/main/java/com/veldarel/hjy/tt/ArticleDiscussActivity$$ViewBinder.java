// Generated code from Butter Knife. Do not modify!
package com.veldarel.hjy.tt;

import android.view.View;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ArticleDiscussActivity$$ViewBinder<T extends com.veldarel.hjy.tt.ArticleDiscussActivity> implements ViewBinder<T> {
  /**
   * Looks up each declared view in source, stores it in the matching field of target and wires the
   * click handlers. findRequiredView fails with the quoted description when an id is missing from
   * the layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // Views bound to both a field and a method get a DebouncingOnClickListener that calls that
    // method on target, so rapid repeated taps collapse into one call.
    view = finder.findRequiredView(source, R.id.delete_img, "field 'delete_img' and method 'delete_img'");
    target.delete_img = finder.castView(view, R.id.delete_img, "field 'delete_img'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.delete_img();
        }
      });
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
    // The text box's click handler is the method sendmessage, whose name differs from the field's.
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage' and method 'sendmessage'");
    target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendmessage();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'btn_send'");
    // btn_send is stored as a plain View, so no cast is made.
    target.btn_send = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btn_send();
        }
      });
    view = finder.findRequiredView(source, R.id.post_img, "field 'post_img'");
    target.post_img = finder.castView(view, R.id.post_img, "field 'post_img'");
    view = finder.findRequiredView(source, R.id.ll_image_display, "field 'll_image_display'");
    // ll_image_display and ll_facechoose are also plain View fields, bound without a click
    // handler.
    target.ll_image_display = view;
    view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
    target.ll_facechoose = view;
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'");
    target.btn_camera = finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    // The view with id action_list_view goes into the field pullToRefreshListView; the names
    // differ.
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
    target.vp_contains = finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
    view = finder.findRequiredView(source, R.id.popupShareBtn, "field 'popupShareBtn' and method 'popupShareBtn'");
    target.popupShareBtn = finder.castView(view, R.id.popupShareBtn, "field 'popupShareBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.popupShareBtn();
        }
      });
  }

  /**
   * Clears every field that bind set, so the activity holds no views after unbinding. The click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.delete_img = null;
    target.btn_face = null;
    target.btn_set_mode_keyboard = null;
    target.et_sendmessage = null;
    target.btn_send = null;
    target.post_img = null;
    target.ll_image_display = null;
    target.ll_facechoose = null;
    target.btn_camera = null;
    target.pullToRefreshListView = null;
    target.backBtn = null;
    target.vp_contains = null;
    target.popupShareBtn = null;
  }
}
