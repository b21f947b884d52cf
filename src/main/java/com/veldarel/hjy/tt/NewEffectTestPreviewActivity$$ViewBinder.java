/*
 * Connects the preview screen's layout views to the activity's fields and sends clicks on three
 * buttons to its methods. Every lookup is required, so binding fails if the layout lacks any of
 * these ids. The click listeners are ButterKnife's debouncing kind, which drops a second click
 * that arrives in the same frame. unbind clears only the six stored fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;

public class NewEffectTestPreviewActivity$$ViewBinder<T extends com.veldarel.hjy.tt.NewEffectTestPreviewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pull_to_refresh_root, "field 'pullToRefreshScrollView'");
        target.pullToRefreshScrollView = finder.castView(view, R.id.pull_to_refresh_root, "field 'pullToRefreshScrollView'");
        view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
        view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
        target.head_img = finder.castView(view, R.id.head_img, "field 'head_img'");
        view = finder.findRequiredView(source, R.id.head_description, "field 'head_description'");
        target.head_description = finder.castView(view, R.id.head_description, "field 'head_description'");
        // second_button is both kept as a field and wired to savePic. It is stored without a cast
        // because the field is declared as a plain View.
        view = finder.findRequiredView(source, R.id.second_button, "field 'second_button' and method 'savePic'");
        target.second_button = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.savePic();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_function_contanier, "field 'll_function_contanier'");
        target.ll_function_contanier = finder.castView(view, R.id.ll_function_contanier, "field 'll_function_contanier'");
        // first_button and commit_view only get click handlers and no field, so unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.commit_view, "method 'experience_publish'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.experience_publish();
            }
        });
    }

    /**
     * Only the field references are nulled here. The click listeners set in bind stay attached to
     * their views.
     */
    @Override public void unbind(T target) {
        target.pullToRefreshScrollView = null;
        target.head_title = null;
        target.head_img = null;
        target.head_description = null;
        target.second_button = null;
        target.ll_function_contanier = null;
    }
}
