/*
 * Binds head_title and sends debounced clicks on first_button to backBtn. unbind clears only
 * head_title, because the button is never stored.
 */
package com.veldarel.hjy.tt;

import android.view.View;

public class OneDeviceConnectActivity$$ViewBinder<T extends com.veldarel.hjy.tt.OneDeviceConnectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
        view = finder.findRequiredView(source, R.id.first_button, "method 'backBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.backBtn();
            }
        });
    }

    @Override public void unbind(T target) {
        target.head_title = null;
    }
}
