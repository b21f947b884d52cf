/*
 * Connects BindAccountActivity to its layout. ButterKnife.bind(this) in the activity reaches bind,
 * which looks up each required view by id and stores it in the matching activity field. On the
 * back button and the four row layouts, bind also attaches debounced click listeners that call the
 * activity's method of the same name. unbind, reached from ButterKnife.unbind in onDestroy, clears
 * those fields, and the activity's @Bind ids and @OnClick methods must match the ones used here.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id here must exist in my_bind_account; castView then casts the view to the field's
    // declared type, ImageView for this one.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap calls backBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phone_number'");
    target.phone_number = finder.castView(view, R.id.phone_number, "field 'phone_number'");
    view = finder.findRequiredView(source, R.id.qq_account, "field 'qq_account'");
    target.qq_account = finder.castView(view, R.id.qq_account, "field 'qq_account'");
    view = finder.findRequiredView(source, R.id.weibo_account, "field 'weibo_account'");
    target.weibo_account = finder.castView(view, R.id.weibo_account, "field 'weibo_account'");
    view = finder.findRequiredView(source, R.id.weixin_account, "field 'weixin_account'");
    target.weixin_account = finder.castView(view, R.id.weixin_account, "field 'weixin_account'");
    view = finder.findRequiredView(source, R.id.login_type, "field 'login_type'");
    target.login_type = finder.castView(view, R.id.login_type, "field 'login_type'");
    view = finder.findRequiredView(source, R.id.mine_iphone_layout, "field 'mine_iphone_layout' and method 'mine_iphone_layout'");
    // The row layouts are plain View fields, so they are stored without a cast.
    target.mine_iphone_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mine_iphone_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_qq_layout, "field 'mine_qq_layout' and method 'mine_qq_layout'");
    target.mine_qq_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mine_qq_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_wx_layout, "field 'mine_wx_layout' and method 'mine_wx_layout'");
    target.mine_wx_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mine_wx_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_wb_layout, "field 'mine_wb_layout' and method 'mine_wb_layout'");
    target.mine_wb_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mine_wb_layout();
      }
    });
  }

  /**
   * Only the activity's fields are cleared; the click listeners stay on the views, which go away
   * with the activity.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.phone_number = null;
    target.qq_account = null;
    target.weibo_account = null;
    target.weixin_account = null;
    target.login_type = null;
    target.mine_iphone_layout = null;
    target.mine_qq_layout = null;
    target.mine_wx_layout = null;
    target.mine_wb_layout = null;
  }
}
