/*
 * Binds the comment fragment's layout views into its fields and routes four controls' clicks to
 * its handler methods. bind looks up each id in the given source, casts where the field type is
 * narrower than View, and attaches click listeners; unbind clears the fields again. bind must run
 * before the fragment reads any of these fields, and after unbind they are all null.
 */
package com.veldarel.hjy.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.base.facedemo.KeyboardFrameLayout;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class FragmentMyMsgComment$$ViewBinder<T extends FragmentMyMsgComment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails the whole bind if the id is absent, and the description
   * string names the field in that error. The later castView call also reports the field if the
   * view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
    target.et_sendmessage = (EditText) finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.head_view = view;
    view = finder.findRequiredView(source, R.id.FaceRelativeLayout, "field 'FaceRelativeLayout'");
    target.FaceRelativeLayout = view;
    view = finder.findRequiredView(source, R.id.show_publish_layout, "field 'show_publish_layout'");
    target.show_publish_layout = (KeyboardFrameLayout) finder.castView(view, R.id.show_publish_layout, "field 'show_publish_layout'");
    view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
    target.btn_face = (ImageView) finder.castView(view, R.id.btn_face, "field 'btn_face'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls btn_face once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_face();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard' and method 'btn_set_mode_keyboard'");
    target.btn_set_mode_keyboard = (ImageView) finder.castView(view, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_set_mode_keyboard();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'");
    target.btn_camera = (ImageView) finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'btn_send'");
    // btn_send and the other plain View fields need no cast, so the found view is stored directly.
    target.btn_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_send();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
    target.ll_facechoose = view;
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
    target.vp_contains = (ViewPager) finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.messageDataList, "field 'messageDataList'");
    target.messageDataList = (PullToRefreshListView) finder.castView(view, R.id.messageDataList, "field 'messageDataList'");
  }

  /**
   * Nulls the same twelve fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.et_sendmessage = null;
    target.head_view = null;
    target.FaceRelativeLayout = null;
    target.show_publish_layout = null;
    target.btn_face = null;
    target.btn_set_mode_keyboard = null;
    target.btn_camera = null;
    target.btn_send = null;
    target.ll_facechoose = null;
    target.vp_contains = null;
    target.backBtn = null;
    target.messageDataList = null;
  }
}
