/*
 * Puts the views of a SkinResultActivity layout into the activity's fields and click handlers, and
 * clears those fields again, following ButterKnife's ViewBinder contract. bind looks up each id
 * under source with findRequiredView, which fails with the given description if the view is
 * absent, then uses castView to cast it to the field's type. Four views also get debounced click
 * listeners that call methods on the target. unbind nulls the same twenty fields, so after it runs
 * none of these views can be used through the target.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.base.facedemo.KeyboardFrameLayout;

public class SkinResultActivity$$ViewBinder<T extends SkinResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are only used in the error raised when a required view is missing or
   * has the wrong type, so each one names the field, and the handler if there is one, that needed
   * the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTestPart, "field 'textViewTestPart'");
    target.textViewTestPart = finder.castView(view, R.id.textViewTestPart, "field 'textViewTestPart'");
    view = finder.findRequiredView(source, R.id.scrollView1, "field 'scrollView1'");
    target.scrollView1 = finder.castView(view, R.id.scrollView1, "field 'scrollView1'");
    view = finder.findRequiredView(source, R.id.tvWaterValue, "field 'tvWaterValue'");
    target.tvWaterValue = finder.castView(view, R.id.tvWaterValue, "field 'tvWaterValue'");
    view = finder.findRequiredView(source, R.id.tvOilValue, "field 'tvOilValue'");
    target.tvOilValue = finder.castView(view, R.id.tvOilValue, "field 'tvOilValue'");
    view = finder.findRequiredView(source, R.id.tvFlexibleValue, "field 'tvFlexibleValue'");
    target.tvFlexibleValue = finder.castView(view, R.id.tvFlexibleValue, "field 'tvFlexibleValue'");
    view = finder.findRequiredView(source, R.id.imageViewBig, "field 'imageViewBig'");
    target.imageViewBig = finder.castView(view, R.id.imageViewBig, "field 'imageViewBig'");
    view = finder.findRequiredView(source, R.id.ivStartShare, "field 'ivStartShare'");
    target.ivStartShare = finder.castView(view, R.id.ivStartShare, "field 'ivStartShare'");
    view = finder.findRequiredView(source, R.id.editTextWord, "field 'editTextWord'");
    target.editTextWord = finder.castView(view, R.id.editTextWord, "field 'editTextWord'");
    view = finder.findRequiredView(source, R.id.ivIsToMain, "field 'ivIsToMain'");
    target.ivIsToMain = finder.castView(view, R.id.ivIsToMain, "field 'ivIsToMain'");
    // wxShare and sinaShare are plain View fields, so the found view is stored without castView.
    // DebouncingOnClickListener ignores further clicks until its posted re-enable has run, so a
    // fast double tap counts as one click and does not toggle the selection twice.
    view = finder.findRequiredView(source, R.id.wxShare, "field 'wxShare' and method 'wxShareSelect'");
    target.wxShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wxShareSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.sinaShare, "field 'sinaShare' and method 'sinaShareSelect'");
    target.sinaShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sinaShareSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
    target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    // FaceRelativeLayout, btn_send and ll_facechoose are declared as View, so findRequiredView's
    // result is assigned directly with no cast step.
    target.FaceRelativeLayout = finder.findRequiredView(source, R.id.FaceRelativeLayout, "field 'FaceRelativeLayout'");
    view = finder.findRequiredView(source, R.id.show_publish_layout, "field 'show_publish_layout'");
    target.show_publish_layout = finder.castView(view, R.id.show_publish_layout, "field 'show_publish_layout'");
    // btn_face is both a field and a handler of the same name; the field takes the cast view, and
    // the listener calls the method.
    view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
    target.btn_face = finder.castView(view, R.id.btn_face, "field 'btn_face'");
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
    target.btn_send = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    target.ll_facechoose = finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
    target.vp_contains = finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the view tree; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.textViewTestPart = null;
    target.scrollView1 = null;
    target.tvWaterValue = null;
    target.tvOilValue = null;
    target.tvFlexibleValue = null;
    target.imageViewBig = null;
    target.ivStartShare = null;
    target.editTextWord = null;
    target.ivIsToMain = null;
    target.wxShare = null;
    target.sinaShare = null;
    target.et_sendmessage = null;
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
