/*
 * Binds the activity's view fields and click handlers from its inflated layout. bind looks up each
 * required view by id, casts it into the matching field of the target, and wires two click
 * listeners that call target.first_button and target.go_test_layout. unbind clears the two view
 * fields again.
 */
package com.veldarel.hjy.tt.mask.model;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class MaskTestDiaryDetailsMainActivity$$ViewBinder<T extends MaskTestDiaryDetailsMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when source has no view with this id, and the quoted description
        // names the field in the error, so a layout that lacks any of these ids fails as soon as
        // bind runs.
        view = (View) finder.findRequiredView(source, R.id.mask_test_data_list, "field 'mask_test_data_list'");
        target.mask_test_data_list = (PullToRefreshListView) finder.castView(view, R.id.mask_test_data_list, "field 'mask_test_data_list'");
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
        view = (View) finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap calls
        // the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.first_button();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.go_test_layout, "method 'go_test_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go_test_layout();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mask_test_data_list = null;
        target.title_name = null;
    }
}
