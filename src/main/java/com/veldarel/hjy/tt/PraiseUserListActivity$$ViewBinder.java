/*
 * Wires a PraiseUserListActivity to its layout. bind finds the back button and the pull-to-refresh
 * list by id, casts them into the activity's fields, and sends debounced back-button clicks to the
 * activity's backBtn method. unbind clears both fields again.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class PraiseUserListActivity$$ViewBinder<T extends com.veldarel.hjy.tt.PraiseUserListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field and method in that error.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
        target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.backBtn();
                    }
                });
        view = finder.findRequiredView(source, R.id.messageDataList, "field 'messageDataList'");
        target.messageDataList = (PullToRefreshListView) finder.castView(view, R.id.messageDataList, "field 'messageDataList'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.messageDataList = null;
    }
}
