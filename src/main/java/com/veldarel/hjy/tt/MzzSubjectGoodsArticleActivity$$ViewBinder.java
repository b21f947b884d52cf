/*
 * Connects the activity's layout views to its fields and click methods. bind looks up each
 * required view by id through the finder and casts it into the target's field. For the share, back
 * and comment views it also installs click listeners that call the activity's methods. unbind
 * nulls the three fields that bind set, but leaves the click listeners on the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class MzzSubjectGoodsArticleActivity$$ViewBinder<T extends MzzSubjectGoodsArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    // DebouncingOnClickListener drops clicks that follow another too quickly, so a fast double tap
    // calls share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // This view only gets a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.first_button();
      }
    });
    view = finder.findRequiredView(source, R.id.ivComment, "method 'putComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.putComment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.iv_share = null;
    target.title_name = null;
  }
}
