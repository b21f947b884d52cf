/*
 * Connects TipOffCommentListActivity's title text and pull-to-refresh list by id and casts them
 * into the target's fields. It also gives the back and send-comment buttons debouncing listeners
 * that call back() and editComment(). Each lookup fails when its id is missing from the layout.
 * unbind clears only the two fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TipOffCommentListActivity$$ViewBinder<T extends TipOffCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.action_list_view, "field 'action_list_view'");
    target.action_list_view = finder.castView(view, R.id.action_list_view, "field 'action_list_view'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.send_comment, "method 'editComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editComment();
        }
      });
  }

  @Override public void unbind(T target) {
    target.head_title = null;
    target.action_list_view = null;
  }
}
