// Generated code from Butter Knife. Do not modify!
package com.veldarel.hjy.tt;

import android.view.View;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Connects a SysSettingActivity to its layout: ten views that are both fields and click targets,
 * then two fields with no handler.
 */
public class SysSettingActivity$$ViewBinder<T extends com.veldarel.hjy.tt.SysSettingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Lookups run top to bottom, so if several ids are missing from the layout the error names the
    // first one reached, using the quoted description that mentions both the field and the
    // handler.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    // Only backBtn goes through castView, which checks the view against the field's declared type;
    // the settings rows below are stored as the plain View that was found.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener filters out repeated taps that come before the previous one has
    // been handled, then calls doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The handler gets no arguments, so the activity cannot tell from the call which view
          // was tapped; each view has its own listener instead.
          target.backBtn();
        }
      });
    // Each settings row from here to the logout row repeats one pattern: required lookup,
    // assignment to the same-named field, and a debounced listener calling the same-named method.
    view = finder.findRequiredView(source, R.id.sys_txt_pwd_modify, "field 'sys_txt_pwd_modify' and method 'sys_txt_pwd_modify'");
    // Assigned without a cast, which is valid only because the field's declared type accepts a
    // plain View.
    target.sys_txt_pwd_modify = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_pwd_modify();
        }
      });
    view = finder.findRequiredView(source, R.id.sys_txt_help, "field 'sys_txt_help' and method 'sys_txt_help'");
    target.sys_txt_help = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_help();
        }
      });
    view = finder.findRequiredView(source, R.id.sys_txt_update, "field 'sys_txt_update' and method 'sys_txt_update'");
    target.sys_txt_update = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_update();
        }
      });
    view = finder.findRequiredView(source, R.id.sys_txt_five_star, "field 'sys_txt_five_star' and method 'sys_txt_five_star'");
    target.sys_txt_five_star = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_five_star();
        }
      });
    view = finder.findRequiredView(source, R.id.sys_txt_feedback, "field 'sys_txt_feedback' and method 'sys_txt_feedback'");
    target.sys_txt_feedback = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_feedback();
        }
      });
    // Like every row, the clean-cache handler runs on the main thread, where view clicks are
    // delivered.
    view = finder.findRequiredView(source, R.id.sys_txt_clean_cache, "field 'sys_txt_clean_cache' and method 'sys_txt_clean_cache'");
    target.sys_txt_clean_cache = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_clean_cache();
        }
      });
    view = finder.findRequiredView(source, R.id.sys_txt_bind_account, "field 'sys_txt_bind_account' and method 'sys_txt_bind_account'");
    target.sys_txt_bind_account = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_bind_account();
        }
      });
    view = finder.findRequiredView(source, R.id.sys_txt_about_us, "field 'sys_txt_about_us' and method 'sys_txt_about_us'");
    target.sys_txt_about_us = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_about_us();
        }
      });
    // The logout row is the last view wired for clicks; the lookups after it bind fields only.
    view = finder.findRequiredView(source, R.id.sys_txt_logout, "field 'sys_txt_logout' and method 'sys_txt_logout'");
    target.sys_txt_logout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sys_txt_logout();
        }
      });
    // version_code and tv_cacheSize are cast into their fields' types for the activity to fill in;
    // no listener is attached to them.
    view = finder.findRequiredView(source, R.id.version_code, "field 'version_code'");
    target.version_code = finder.castView(view, R.id.version_code, "field 'version_code'");
    view = finder.findRequiredView(source, R.id.tv_cacheSize, "field 'tv_cacheSize'");
    target.tv_cacheSize = finder.castView(view, R.id.tv_cacheSize, "field 'tv_cacheSize'");
  }

  /**
   * Nulls all twelve fields set in bind so the activity no longer holds the views; the listeners
   * stay on the views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.sys_txt_pwd_modify = null;
    target.sys_txt_help = null;
    target.sys_txt_update = null;
    target.sys_txt_five_star = null;
    target.sys_txt_feedback = null;
    target.sys_txt_clean_cache = null;
    target.sys_txt_bind_account = null;
    target.sys_txt_about_us = null;
    target.sys_txt_logout = null;
    target.version_code = null;
    target.tv_cacheSize = null;
  }
}
