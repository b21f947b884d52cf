/*
 * Connects FragmentSkinTestNew to its inflated layout. bind looks up each required view by id in
 * source and stores it in the matching field of the target, casting wherever the field has a
 * narrower type than View. It also attaches debounced click listeners that call the target's
 * handler methods. unbind sets every field that bind assigned back to null so the target stops
 * holding the views. bind must run on an inflated hierarchy before any of those fields are read;
 * the fragment triggers it through ButterKnife.bind once per inflation of its root view.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class FragmentSkinTestNew$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentSkinTestNew>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView throws when the id is absent, naming the field or
     * method from the description string. A layout missing any of these ids therefore fails at the
     * first missing one and leaves the later fields unset.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // view_no_login is both stored and clickable. The debouncing listener drops a tap that
        // arrives before the previous one has been handled, so a burst of taps leads to a single
        // goLogin call.
        view = finder.findRequiredView(source, R.id.view_no_login, "field 'view_no_login' and method 'goLogin'");
        target.view_no_login = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLogin();
            }
        });

        view = finder.findRequiredView(source, R.id.view_logined, "field 'view_logined'");
        target.view_logined = view;

        view = finder.findRequiredView(source, R.id.unlogin_test_view, "field 'unlogin_test_view' and method 'goLogin_'");
        target.unlogin_test_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLogin_();
            }
        });

        view = finder.findRequiredView(source, R.id.login_test_view, "field 'login_test_view'");
        target.login_test_view = view;

        view = finder.findRequiredView(source, R.id.root_scrollview, "field 'root_scrollview'");
        // castView converts to the field's declared type, here a PullToRefreshScrollView, and
        // reports the field name if the layout holds a different widget class; findRequiredView
        // alone only yields a plain View.
        target.root_scrollview = finder.castView(view, R.id.root_scrollview, "field 'root_scrollview'");

        view = finder.findRequiredView(source, R.id.master_pic, "field 'master_pic'");
        target.master_pic = finder.castView(view, R.id.master_pic, "field 'master_pic'");

        view = finder.findRequiredView(source, R.id.usertype, "field 'usertype'");
        target.usertype = finder.castView(view, R.id.usertype, "field 'usertype'");

        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");

        view = finder.findRequiredView(source, R.id.tv_userstate, "field 'tv_userstate'");
        target.tv_userstate = finder.castView(view, R.id.tv_userstate, "field 'tv_userstate'");

        view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
        target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");

        view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
        target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");

        view = finder.findRequiredView(source, R.id.tv_test_timeevent, "field 'tv_test_timeevent'");
        target.tv_test_timeevent = finder.castView(view, R.id.tv_test_timeevent, "field 'tv_test_timeevent'");

        view = finder.findRequiredView(source, R.id.tv_score_value, "field 'tv_score_value'");
        target.tv_score_value = finder.castView(view, R.id.tv_score_value, "field 'tv_score_value'");

        view = finder.findRequiredView(source, R.id.tv_skinage_state, "field 'tv_skinage_state'");
        target.tv_skinage_state = finder.castView(view, R.id.tv_skinage_state, "field 'tv_skinage_state'");

        view = finder.findRequiredView(source, R.id.tv_skinage_value, "field 'tv_skinage_value'");
        target.tv_skinage_value = finder.castView(view, R.id.tv_skinage_value, "field 'tv_skinage_value'");

        view = finder.findRequiredView(source, R.id.girdView, "field 'girdView'");
        target.girdView = finder.castView(view, R.id.girdView, "field 'girdView'");

        // This view and the three after it are only click targets: they are looked up and given
        // listeners but never stored, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.go_usercenter, "method 'goFanCenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFanCenter();
            }
        });

        view = finder.findRequiredView(source, R.id.view_gotest, "method 'goSkinTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSkinTest();
            }
        });

        view = finder.findRequiredView(source, R.id.view_user_grade, "method 'goUserLevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goUserLevel();
            }
        });

        // img_user_grade and view_user_grade call separate target methods that both open
        // UserLevelActivity, so a tap on either leads to the same screen.
        view = finder.findRequiredView(source, R.id.img_user_grade, "method 'goUserLevel_'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goUserLevel_();
            }
        });
    }

    /**
     * Clears only the sixteen fields; the click listeners set in bind stay attached to the views,
     * and the views themselves are left untouched.
     */
    @Override
    public void unbind(T target) {
        target.view_no_login = null;
        target.view_logined = null;
        target.unlogin_test_view = null;
        target.login_test_view = null;
        target.root_scrollview = null;
        target.master_pic = null;
        target.usertype = null;
        target.tv_nickname = null;
        target.tv_userstate = null;
        target.tv_level = null;
        target.iv_level = null;
        target.tv_test_timeevent = null;
        target.tv_score_value = null;
        target.tv_skinage_state = null;
        target.tv_skinage_value = null;
        target.girdView = null;
    }
}
