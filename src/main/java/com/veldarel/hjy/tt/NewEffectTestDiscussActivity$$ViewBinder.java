/*
 * Binds each view field of NewEffectTestDiscussActivity to its id in the inflated layout and
 * attaches click handlers that call the activity's matching methods. bind must run after the
 * activity's content view is set. findRequiredView looks each id up in source and raises an error
 * when it is missing, and castView raises one when the view does not fit the field's type. unbind
 * sets the same fields back to null. It does not remove the listeners, so the views keep calling
 * into the activity.
 */
package com.veldarel.hjy.tt;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets the binder fill the fields of NewEffectTestDiscussActivity or of any
 * subclass, because every write goes through the target reference.
 */
public class NewEffectTestDiscussActivity$$ViewBinder<T extends NewEffectTestDiscussActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched. The quoted strings are only used in the
   * error message raised for a missing or wrongly typed view, so they name the field and, where
   * there is one, the click method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached while view still points at
    // its own id, and it calls into target, so reusing the variable does not mix handlers up.
    View view;
    // The lookup happens before the cast, so a missing id is reported as missing rather than as a
    // type mismatch.
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'actionListView'");
    // The ListView, scroll view and title are field-only bindings and get no click handlers here.
    target.actionListView = finder.castView(view, R.id.action_list_view, "field 'actionListView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = finder.castView(view, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'btn_face'");
    target.btn_face = finder.castView(view, R.id.btn_face, "field 'btn_face'");
    // DebouncingOnClickListener ignores a click on any debounced view until the main thread has
    // run its re-enable step, so a quick double tap toggles the emoji panel only once.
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
    view = finder.findRequiredView(source, R.id.post_img, "field 'post_img'");
    target.post_img = finder.castView(view, R.id.post_img, "field 'post_img'");
    // delete_img is both a field and a click target, so the activity can hide the preview
    // container and drop the pending image from here.
    view = finder.findRequiredView(source, R.id.delete_img, "field 'delete_img' and method 'delete_img'");
    target.delete_img = finder.castView(view, R.id.delete_img, "field 'delete_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete_img();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    // btn_send is declared as a plain View, so the view is stored without a cast. The same applies
    // to ll_facechoose, ll_image_display, view_value and the two tag containers.
    target.btn_send = view;
    view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'll_facechoose'");
    target.ll_facechoose = view;
    view = finder.findRequiredView(source, R.id.ll_image_display, "field 'll_image_display'");
    target.ll_image_display = view;
    // The message box has a click handler as well as a field, so tapping it runs sendmessage,
    // which closes the emoji and image panels before the keyboard is requested.
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage' and method 'sendmessage'");
    target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendmessage();
      }
    });
    view = finder.findRequiredView(source, R.id.vp_contains, "field 'vp_contains'");
    target.vp_contains = finder.castView(view, R.id.vp_contains, "field 'vp_contains'");
    // The author avatar opens the author's page through goFanter. Like the tag handlers, goFanter
    // does nothing until the detail model has loaded.
    view = finder.findRequiredView(source, R.id.user_pic, "field 'user_pic' and method 'goFanter'");
    target.user_pic = finder.castView(view, R.id.user_pic, "field 'user_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFanter();
      }
    });
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = finder.castView(view, R.id.head_img, "field 'head_img'");
    view = finder.findRequiredView(source, R.id.head_description, "field 'head_description'");
    target.head_description = finder.castView(view, R.id.head_description, "field 'head_description'");
    view = finder.findRequiredView(source, R.id.view_value, "field 'view_value'");
    target.view_value = view;
    view = finder.findRequiredView(source, R.id.tv_skinrun_basevalue, "field 'tv_skinrun_basevalue'");
    target.tv_skinrun_basevalue = finder.castView(view, R.id.tv_skinrun_basevalue, "field 'tv_skinrun_basevalue'");
    view = finder.findRequiredView(source, R.id.tv_skinstatus, "field 'tv_skinstatus'");
    target.tv_skinstatus = finder.castView(view, R.id.tv_skinstatus, "field 'tv_skinstatus'");
    view = finder.findRequiredView(source, R.id.tv_sock_water, "field 'tv_sock_water'");
    target.tv_sock_water = finder.castView(view, R.id.tv_sock_water, "field 'tv_sock_water'");
    view = finder.findRequiredView(source, R.id.tv_keep_water, "field 'tv_keep_water'");
    target.tv_keep_water = finder.castView(view, R.id.tv_keep_water, "field 'tv_keep_water'");
    view = finder.findRequiredView(source, R.id.tv_long_keep_water_, "field 'tv_long_keep_water_'");
    target.tv_long_keep_water_ = finder.castView(view, R.id.tv_long_keep_water_, "field 'tv_long_keep_water_'");
    view = finder.findRequiredView(source, R.id.ll_function_contanier, "field 'll_function_contanier'");
    target.ll_function_contanier = finder.castView(view, R.id.ll_function_contanier, "field 'll_function_contanier'");
    view = finder.findRequiredView(source, R.id.iv_is_praise, "field 'iv_is_praise'");
    target.iv_is_praise = finder.castView(view, R.id.iv_is_praise, "field 'iv_is_praise'");
    view = finder.findRequiredView(source, R.id.join_user_pic, "field 'join_user_pic'");
    target.join_user_pic = finder.castView(view, R.id.join_user_pic, "field 'join_user_pic'");
    view = finder.findRequiredView(source, R.id.tv_joiner_num, "field 'tv_joiner_num'");
    target.tv_joiner_num = finder.castView(view, R.id.tv_joiner_num, "field 'tv_joiner_num'");
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    // The field and the click method share the name tagBrandContainer, so the description string
    // names both.
    view = finder.findRequiredView(source, R.id.tagBrandContainer, "field 'tagBrandContainer' and method 'tagBrandContainer'");
    target.tagBrandContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tagBrandContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvBrandName, "field 'tvBrandName'");
    target.tvBrandName = finder.castView(view, R.id.tvBrandName, "field 'tvBrandName'");
    view = finder.findRequiredView(source, R.id.tagProductContainer, "field 'tagProductContainer' and method 'tagProductContainer'");
    target.tagProductContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tagProductContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvProductName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'tv_text1'");
    target.tv_text1 = finder.castView(view, R.id.tv_text1, "field 'tv_text1'");
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'tv_text2'");
    target.tv_text2 = finder.castView(view, R.id.tv_text2, "field 'tv_text2'");
    view = finder.findRequiredView(source, R.id.tv_text3, "field 'tv_text3'");
    target.tv_text3 = finder.castView(view, R.id.tv_text3, "field 'tv_text3'");
    view = finder.findRequiredView(source, R.id.master_pic, "field 'master_pic'");
    target.master_pic = finder.castView(view, R.id.master_pic, "field 'master_pic'");
    view = finder.findRequiredView(source, R.id.usertype, "field 'usertype'");
    target.usertype = finder.castView(view, R.id.usertype, "field 'usertype'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_userstate, "field 'tv_userstate'");
    target.tv_userstate = finder.castView(view, R.id.tv_userstate, "field 'tv_userstate'");
    // The last four ids get click handlers only. The activity declares no fields for them, which
    // is why unbind does not clear them.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.popupShareBtn, "method 'popupShareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.popupShareBtn();
      }
    });
    // ivComment is routed to putComment, not to a method named after the id, so renaming either
    // side means changing this call as well.
    view = finder.findRequiredView(source, R.id.ivComment, "method 'putComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.putComment();
      }
    });
    // praise_container calls the no-argument doPraise, which builds the like request for the
    // current post.
    view = finder.findRequiredView(source, R.id.praise_container, "method 'doPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doPraise();
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order. If a field is added to bind,
   * it needs a matching line here, or the activity keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.actionListView = null;
    target.pullToRefreshScrollView = null;
    target.title_name = null;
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
    target.user_pic = null;
    target.head_img = null;
    target.head_description = null;
    target.view_value = null;
    target.tv_skinrun_basevalue = null;
    target.tv_skinstatus = null;
    target.tv_sock_water = null;
    target.tv_keep_water = null;
    target.tv_long_keep_water_ = null;
    target.ll_function_contanier = null;
    target.iv_is_praise = null;
    target.join_user_pic = null;
    target.tv_joiner_num = null;
    target.tvCommentCount = null;
    target.tagBrandContainer = null;
    target.tvBrandName = null;
    target.tagProductContainer = null;
    target.tvProductName = null;
    target.tv_text1 = null;
    target.tv_text2 = null;
    target.tv_text3 = null;
    target.master_pic = null;
    target.usertype = null;
    target.tv_nickname = null;
    target.tv_userstate = null;
  }
}
