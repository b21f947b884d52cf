/*
 * Binds the views and click handlers the activity needs from its layout. bind looks up each id in
 * source and stores the views in the target's fields. It attaches debounced listeners that call
 * the target's share, first_button and putComment methods. unbind clears the three view fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MzzSubjectBagArticleActivity$$ViewBinder<T extends MzzSubjectBagArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found in source, and the quoted description names
    // the field or method in that error, so a layout without any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    // DebouncingOnClickListener drops a repeat tap that comes before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // first_button and ivComment are bound only for clicks and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.first_button();
      }
    });
    view = finder.findRequiredView(source, R.id.ivComment, "method 'putComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.putComment();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.iv_share = null;
    target.title_name = null;
  }
}
