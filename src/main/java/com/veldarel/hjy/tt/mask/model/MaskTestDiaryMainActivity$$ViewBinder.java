/*
 * Binds the diary list screen's views to its activity. bind stores the pull-to-refresh list in the
 * activity's field and makes first_button call the activity's first_button method through a
 * debouncing listener. unbind clears only the list field; the click listener stays on the view.
 */
package com.veldarel.hjy.tt.mask.model;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.veldarel.hjy.tt.R;

public class MaskTestDiaryMainActivity$$ViewBinder<T extends com.veldarel.hjy.tt.mask.model.MaskTestDiaryMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when source lacks the id, so the layout must contain both ids;
        // the quoted text only names the member in that error.
        view = finder.findRequiredView(source, R.id.mask_test_data_list, "field 'mask_test_data_list'");
        target.mask_test_data_list = finder.castView(view, R.id.mask_test_data_list, "field 'mask_test_data_list'");
        view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.first_button();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mask_test_data_list = null;
    }
}
