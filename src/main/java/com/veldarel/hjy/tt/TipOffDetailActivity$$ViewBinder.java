/*
 * Binds TipOffDetailActivity's annotated fields and click handlers to the views found in the given
 * source. bind looks up each id with findRequiredView, casts it into the matching field, and wraps
 * each click handler in a DebouncingOnClickListener that calls the target method. unbind later
 * clears the same seven fields. bind must run after the layout is set, because every lookup is
 * required.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class TipOffDetailActivity$$ViewBinder<T extends TipOffDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the description used in the error raised when the id is missing.
    // findRequiredView fails instead of returning null.
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'pull_list_view'");
    target.pull_list_view = finder.castView(view, R.id.pull_list_view, "field 'pull_list_view'");
    view = finder.findRequiredView(source, R.id.master_pic, "field 'user_headimg'");
    target.user_headimg = finder.castView(view, R.id.master_pic, "field 'user_headimg'");
    view = finder.findRequiredView(source, R.id.xgtj_iv_usertype, "field 'user_type'");
    target.user_type = finder.castView(view, R.id.xgtj_iv_usertype, "field 'user_type'");
    // ivSupport gets both a field and a click handler, so the same view is cast into the field and
    // then given the listener.
    view = finder.findRequiredView(source, R.id.ivSupport, "field 'ivSupport' and method 'doPraise'");
    target.ivSupport = finder.castView(view, R.id.ivSupport, "field 'ivSupport'");
    // Debouncing collapses taps that arrive close together, so a rapid double tap calls doPraise
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doPraise();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_praise_count, "field 'tv_praise_count'");
    target.tv_praise_count = finder.castView(view, R.id.tv_praise_count, "field 'tv_praise_count'");
    view = finder.findRequiredView(source, R.id.view_buy, "field 'view_buy'");
    // view_buy is declared as a plain View, so it is assigned without a cast.
    target.view_buy = view;
    view = finder.findRequiredView(source, R.id.tv_buy_count, "field 'tv_buy_count'");
    target.tv_buy_count = finder.castView(view, R.id.tv_buy_count, "field 'tv_buy_count'");
    // first_button, ivComment, iv_share and tv_go_buy are looked up only to attach listeners and
    // are never stored in a field.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.ivComment, "method 'comments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comments();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_buy, "method 'goBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBuy();
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.pull_list_view = null;
    target.user_headimg = null;
    target.user_type = null;
    target.ivSupport = null;
    target.tv_praise_count = null;
    target.view_buy = null;
    target.tv_buy_count = null;
  }
}
