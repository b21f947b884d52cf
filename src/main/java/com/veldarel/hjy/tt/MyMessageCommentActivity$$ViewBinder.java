/*
 * Looks up each view of MyMessageCommentActivity by id in the given source and stores it in the
 * matching target field. It also attaches click listeners that forward to the target's btn_face,
 * btn_set_mode_keyboard, btn_send and backBtn methods. bind must run before any of those fields
 * are read. unbind later sets all eleven fields back to null.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.base.facedemo.KeyboardFrameLayout;
import com.base.pulltorefresh.view.PullToRefreshListView;

public class MyMessageCommentActivity$$ViewBinder<T extends MyMessageCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // binding here is mandatory. castView then converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
    target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    view = finder.findRequiredView(source, R.id.FaceRelativeLayout, "field 'FaceRelativeLayout'");
    // Fields declared as plain View, such as this one, take the found view directly with no cast.
    target.FaceRelativeLayout = view;
    view = finder.findRequiredView(source, R.id.show_publish_layout, "field 'show_publish_layout'");
    target.show_publish_layout = finder.castView(view, R.id.show_publish_layout, "field 'show_publish_layout'");
    view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
    target.btn_face = finder.castView(view, R.id.btn_face, "field 'btn_face'");
    // DebouncingOnClickListener drops clicks on any debounced view that arrive before the main
    // thread re-enables it after a handled click, so rapid taps call the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_face();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard' and method 'btn_set_mode_keyboard'");
    target.btn_set_mode_keyboard = finder.castView(view, R.id.btn_set_mode_keyboard, "field 'btn_set_mode_keyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_set_mode_keyboard();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'");
    target.btn_camera = finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'btn_send'");
    target.btn_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_send();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
    target.ll_facechoose = view;
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
    target.vp_contains = finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.messageDataList, "field 'messageDataList'");
    target.messageDataList = finder.castView(view, R.id.messageDataList, "field 'messageDataList'");
  }

  /**
   * Clears each field set in bind. ButterKnife.unbind in the activity's onDestroy calls this.
   */
  @Override public void unbind(T target) {
    target.et_sendmessage = null;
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
