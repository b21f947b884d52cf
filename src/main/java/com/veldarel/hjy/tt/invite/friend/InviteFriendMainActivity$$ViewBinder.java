/*
 * Connects InviteFriendMainActivity's annotated fields and click methods to the views of its
 * layout. bind finds each view by id, casts three of them into the activity's fields, and attaches
 * debounced click listeners that call the matching activity method. unbind clears only those three
 * fields, and the listeners stay on the views. The activity reaches this class through
 * ButterKnife.bind after setContentView and through ButterKnife.unbind in onDestroy.
 */
package com.veldarel.hjy.tt.invite.friend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class InviteFriendMainActivity$$ViewBinder<T extends InviteFriendMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the inflated layout. The quoted text names
        // the field or method in that error, so it should follow any rename.
        view = (View) finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = (TextView) finder.castView(view, R.id.head_title, "field 'head_title'");
        view = (View) finder.findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
        target.user_nickname = (TextView) finder.castView(view, R.id.user_nickname, "field 'user_nickname'");
        view = (View) finder.findRequiredView(source, R.id.user_img, "field 'user_img'");
        target.user_img = (SimpleDraweeView) finder.castView(view, R.id.user_img, "field 'user_img'");

        view = (View) finder.findRequiredView(source, R.id.had_invited_friends_list, "method 'had_invited_friends_list'");
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a quick double tap opens the list or starts a share only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.had_invited_friends_list();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.invitation_wx, "method 'invitation_wx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.invitation_wx();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.invitation_qq, "method 'invitation_qq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.invitation_qq();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.invitation_wb, "method 'invitation_wb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.invitation_wb();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.invitation_pyq, "method 'invitation_pyq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.invitation_pyq();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.first_button();
            }
        });
    }

    /**
     * Only the view fields are cleared; the click bindings hold nothing that needs releasing here.
     */
    @Override
    public void unbind(T target) {
        target.head_title = null;
        target.user_nickname = null;
        target.user_img = null;

    }
}
