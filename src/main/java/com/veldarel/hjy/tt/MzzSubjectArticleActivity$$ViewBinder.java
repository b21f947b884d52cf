/*
 * Connects MzzSubjectArticleActivity to its inflated views. bind looks up each view by id through
 * the ButterKnife finder and casts it into the matching activity field. For clickable views it
 * installs a debounced listener that calls the activity's handler method. unbind clears the fields
 * that bind set. bind has to run after the activity's layout is in place, because every lookup
 * here is required.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MzzSubjectArticleActivity$$ViewBinder<T extends com.veldarel.hjy.tt.MzzSubjectArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call throws an exception naming the description string if the id
        // is absent from source. A layout missing any of these ids therefore stops binding at that
        // lookup.
        view = finder.findRequiredView(source, R.id.action_list_view, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.action_list_view, "field 'pullToRefreshListView'");
        view = finder.findRequiredView(source, R.id.master_pic, "field 'master_pic'");
        target.master_pic = (SimpleDraweeView) finder.castView(view, R.id.master_pic, "field 'master_pic'");

        view = finder.findRequiredView(source, R.id.xgtj_iv_usertype, "field 'xgtj_iv_usertype'");
        target.xgtj_iv_usertype = (ImageView) finder.castView(view, R.id.xgtj_iv_usertype, "field 'xgtj_iv_usertype'");
        // ivSupport is both stored in a field and wired to doPraise, so its description string
        // names both.
        view = finder.findRequiredView(source, R.id.ivSupport, "field 'ivSupport' and method 'doPraise'");
        target.ivSupport = (ImageView) finder.castView(view, R.id.ivSupport, "field 'ivSupport'");
        // The anonymous listener captures target, so clicks go to the same instance that was
        // passed to bind.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.doPraise();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
        target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.share();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_praise_count, "field 'tv_praise_count'");
        target.tv_praise_count = (TextView) finder.castView(view, R.id.tv_praise_count, "field 'tv_praise_count'");



        // first_button and ivComment get only click listeners and no field, which is why unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.first_button();
                    }
                });
        view = finder.findRequiredView(source, R.id.ivComment, "method 'putComment'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.putComment();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the six bound fields are nulled here; the click listeners set in bind stay attached
        // to their views.
        target.pullToRefreshListView = null;
        target.master_pic = null;
        target.xgtj_iv_usertype = null;
        target.ivSupport = null;
        target.iv_share = null;
        target.tv_praise_count = null;
    }
}
