/*
 * Connects the article screen's layout views to the fields and click methods of a
 * MzzArticleActivity. bind looks up each view by id through the Finder and casts it into its
 * field. Four of the views also get a DebouncingOnClickListener that forwards taps to doPraise,
 * first_button, putComment or share. unbind clears the five view fields afterwards.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MzzArticleActivity$$ViewBinder<T extends MzzArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.master_pic, "field 'master_pic'");
    target.master_pic = finder.castView(view, R.id.master_pic, "field 'master_pic'");
    view = finder.findRequiredView(source, R.id.xgtj_iv_usertype, "field 'xgtj_iv_usertype'");
    target.xgtj_iv_usertype = finder.castView(view, R.id.xgtj_iv_usertype, "field 'xgtj_iv_usertype'");
    // The ivSupport view is both a field and a click target, so it is cast into the field and also
    // gets the listener that calls doPraise.
    view = finder.findRequiredView(source, R.id.ivSupport, "field 'ivSupport' and method 'doPraise'");
    target.ivSupport = finder.castView(view, R.id.ivSupport, "field 'ivSupport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.doPraise();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_praise_count, "field 'tv_praise_count'");
    target.tv_praise_count = finder.castView(view, R.id.tv_praise_count, "field 'tv_praise_count'");
    // The back button, the comment icon and the share icon are looked up only to attach listeners.
    // No field keeps them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.first_button();
        }
      });
    view = finder.findRequiredView(source, R.id.ivComment, "method 'putComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.putComment();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.share();
        }
      });
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.master_pic = null;
    target.xgtj_iv_usertype = null;
    target.ivSupport = null;
    target.tv_praise_count = null;
  }
}
