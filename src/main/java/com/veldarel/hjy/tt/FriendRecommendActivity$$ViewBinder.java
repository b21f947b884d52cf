/*
 * Binds five views of FriendRecommendActivity. bind looks up each view in source by id, casts it
 * and stores it in the target field of the same name. Four of them also get a debounced click
 * listener that calls the target method of the same name. unbind clears the five fields again.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FriendRecommendActivity$$ViewBinder<T extends FriendRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap calls backBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    // code is bound as a field only; no listener is set on it.
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.mine_weixin_logo, "field 'mine_weixin_logo' and method 'mine_weixin_logo'");
    target.mine_weixin_logo = finder.castView(view, R.id.mine_weixin_logo, "field 'mine_weixin_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mine_weixin_logo();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_wx_b, "field 'icon_wx_b' and method 'icon_wx_b'");
    target.icon_wx_b = finder.castView(view, R.id.icon_wx_b, "field 'icon_wx_b'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.icon_wx_b();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_qq_logo, "field 'mine_qq_logo' and method 'mine_qq_logo'");
    target.mine_qq_logo = finder.castView(view, R.id.mine_qq_logo, "field 'mine_qq_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mine_qq_logo();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.code = null;
    target.mine_weixin_logo = null;
    target.icon_wx_b = null;
    target.mine_qq_logo = null;
  }
}
