/*
 * Wires the SkinTestActivity_ layout into the activity. bind looks up each view by id, casts it to
 * the type of the matching field and stores it there, then attaches click listeners that call the
 * activity's back and showMenu methods. unbind clears the same ten fields. ButterKnife.bind on the
 * activity runs bind once, after setContentView, so every id must already be in the inflated
 * layout by then.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The bound fields are package-private, so this class sits in the same package and writes them
 * directly through T, whose bound is the activity type.
 */
public class SkinTestActivity_$$ViewBinder<T extends SkinTestActivity_> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so a layout without any of these
    // views fails at bind time rather than later with a null field. The string names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
    target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
    view = finder.findRequiredView(source, R.id.iv_usertype, "field 'iv_usertype'");
    target.iv_usertype = finder.castView(view, R.id.iv_usertype, "field 'iv_usertype'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.two_device, "field 'two_device'");
    target.two_device = finder.castView(view, R.id.two_device, "field 'two_device'");
    view = finder.findRequiredView(source, R.id.rg_part, "field 'rg_part'");
    target.rg_part = finder.castView(view, R.id.rg_part, "field 'rg_part'");
    view = finder.findRequiredView(source, R.id.skintest_gif, "field 'skintest_gif'");
    target.skintest_gif = finder.castView(view, R.id.skintest_gif, "field 'skintest_gif'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.has_new_history, "field 'has_new_history'");
    target.has_new_history = finder.castView(view, R.id.has_new_history, "field 'has_new_history'");
    view = finder.findRequiredView(source, R.id.result_view, "field 'result_view'");
    // These two fields are declared as plain View, so the found view is stored without a cast.
    target.result_view = view;
    view = finder.findRequiredView(source, R.id.no_result_view, "field 'no_result_view'");
    target.no_result_view = view;
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.frame_userimg, "method 'showMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showMenu();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here. The click listeners set in bind stay attached to their
    // views.
    target.user_img = null;
    target.iv_usertype = null;
    target.head_title = null;
    target.two_device = null;
    target.rg_part = null;
    target.skintest_gif = null;
    target.tv_state = null;
    target.has_new_history = null;
    target.result_view = null;
    target.no_result_view = null;
  }
}
