/*
 * Connects an ActionDiscussActivity's view fields to views found by id in a source, and routes
 * clicks on several of those views to the activity's handler methods. bind looks up each id
 * through the Finder and casts the view where the field needs it. It stores the view on the target
 * and, for views with a handler, attaches a DebouncingOnClickListener. unbind clears the same
 * fields, so they are null until bind runs again.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class ActionDiscussActivity$$ViewBinder<T extends ActionDiscussActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, and its description string names the field and
   * method for that error. The single local view is reused, so each setOnClickListener must come
   * right after its own lookup and before the next reassignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
    target.btn_face = finder.castView(view, R.id.btn_face, "field 'btn_face'");
    // Debouncing drops clicks that arrive before the library re-enables clicking, so a fast double
    // tap calls btn_face once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so the listener can capture it, and the click calls the activity
          // instance given to bind.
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
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera' and method 'btn_camera'");
    target.btn_camera = finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_camera();
        }
      });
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
    // btn_send is stored without castView because the field accepts a plain View; ll_facechoose
    // and ll_image_display below are handled the same way.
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
    // The handler name differs from the field name, so tapping the text field runs sendmessage.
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
    // The views from here on get no listener, so any click handling for them lives elsewhere.
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
    target.vp_contains = finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.popupShareBtn, "field 'popupShareBtn'");
    target.popupShareBtn = finder.castView(view, R.id.popupShareBtn, "field 'popupShareBtn'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
  }

  /**
   * Only the fields are nulled; the listeners set in bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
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
    target.title_name = null;
    target.popupShareBtn = null;
    target.backBtn = null;
  }
}
