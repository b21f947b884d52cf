/*
 * Wires the list view, the title text and the back button of InvitedFriendOfMineActivity to its
 * layout. bind looks up each view by id and stores it in the activity's fields. Clicks on the
 * button reach first_button through a debouncing listener. unbind clears only the two view fields.
 */
package com.veldarel.hjy.tt.invite.friend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class InvitedFriendOfMineActivity$$ViewBinder<T extends InvitedFriendOfMineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the inflated layout must contain all three
    // of these views.
    view = finder.findRequiredView(source, R.id.my_invite_friend_list_view, "field 'my_invite_friend_list_view'");
    target.my_invite_friend_list_view = finder.castView(view, R.id.my_invite_friend_list_view, "field 'my_invite_friend_list_view'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.first_button();
        }
      });
  }

  @Override public void unbind(T target) {
    target.my_invite_friend_list_view = null;
    target.head_title = null;
  }
}
