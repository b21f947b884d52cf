/*
 * Binds the history fragment's pull-to-refresh list and its loading bar. Each required id is found
 * in the source and cast to the field's type. unbind nulls both fields.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.base.pulltorefresh.view.PullToRefreshJazzyListView;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.LoadingProgressBar;

public class FragmentHistory$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentHistory> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.welfareDataList, "field 'welfareDataList'");
        target.welfareDataList = finder.castView(view, R.id.welfareDataList, "field 'welfareDataList'");

        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading, "field 'loading'");

    }

    @Override
    public void unbind(final T target) {

        // Nulls the same two fields that bind assigns.
        target.welfareDataList = null;
        target.loading = null;

    }
}
