/*
 * Binds three views of WelfareOfMineInMainActivity's layout: the share image, the back button and
 * the pull-to-refresh list, each cast to its field type. Only backBtn gets a debounced click
 * listener, which calls target.backBtn(). popupShareBtn is bound as a field with no handler, and
 * unbind nulls the same three fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class WelfareOfMineInMainActivity$$ViewBinder<T extends com.veldarel.hjy.tt.WelfareOfMineInMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup, so a layout without this id fails binding, and the string describes
        // the field in that error.
        view = finder.findRequiredView(source, R.id.popupShareBtn, "field 'popupShareBtn'");
        target.popupShareBtn = finder.castView(view, R.id.popupShareBtn, "field 'popupShareBtn'");
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.welfareDataList, "field 'welfareDataList'");
        // The view must really be a PullToRefreshListView, or the cast fails here.
        target.welfareDataList = finder.castView(view, R.id.welfareDataList, "field 'welfareDataList'");
    }

    @Override
    public void unbind(T target) {
        target.popupShareBtn = null;
        target.backBtn = null;
        target.welfareDataList = null;
    }
}
