/*
 * Wires LoginActivity's layout to its fields and click handlers. bind looks up each view in source
 * by resource id. It stores seven of those views on the target and attaches debounced click
 * listeners that call the target's handler methods. unbind clears those seven fields again.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // first_button and login_btn are both stored as fields and given listeners. The description
    // string names the field and the method, so a failed binding can be traced to them.
    view = (View) finder.findRequiredView(source, R.id.first_button, "field 'backBtn' and method 'backBtn'");
    target.backBtn = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it resets, so rapid taps
    // run the handler once. The clicked view passed to doClick is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'login'");
    target.login_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_logo, "field 'login_logo'");
    target.login_logo = view;
    view = (View) finder.findRequiredView(source, R.id.un_login_btn, "field 'un_login_btn'");
    target.un_login_btn = view;
    view = (View) finder.findRequiredView(source, R.id.username, "field 'username'");
    // username and password are cast to EditText through castView, which reports the description
    // if the view has another type.
    target.username = (EditText) finder.castView(view, R.id.username, "field 'username'");
    view = (View) finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.password, "field 'password'");
    view = (View) finder.findRequiredView(source, R.id.choose_view, "field 'choose_view'");
    target.choose_view = view;
    // From here on the views only get a listener and no field keeps them, so unbind has nothing of
    // theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.toRegisterBtn, "method 'toRegisterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterBtn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.forget_pwd, "method 'forget_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget_pwd();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_weixin_logo, "method 'mine_weixin_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_weixin_logo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_qq_logo, "method 'mine_qq_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_qq_logo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mine_weibo_logo, "method 'mine_weibo_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine_weibo_logo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.choose_register_btn, "method 'go_regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_regist();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.choose_login_btn, "method 'go_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_login();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.choose_close_btn, "method 'go_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go_close();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.login_btn = null;
    target.login_logo = null;
    target.un_login_btn = null;
    target.username = null;
    target.password = null;
    target.choose_view = null;
  }
}
