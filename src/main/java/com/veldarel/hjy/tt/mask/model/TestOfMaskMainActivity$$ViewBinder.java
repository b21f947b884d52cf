/*
 * Connects TestOfMaskMainActivity's progress circle field and its first_button click handler to
 * the inflated layout through ButterKnife's ViewBinder contract. bind finds each required view by
 * id, casts the progress view to its field type and forwards clicks on first_button to the
 * target's method; unbind clears only that single field.
 */
package com.veldarel.hjy.tt.mask.model;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class TestOfMaskMainActivity$$ViewBinder<T extends TestOfMaskMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_value_progressbar, "field 'text_value_progressbar'");
        target.text_value_progressbar = finder.castView(view, R.id.text_value_progressbar, "field 'text_value_progressbar'");
        // The click listener suppresses rapid repeat taps before calling first_button, which
        // closes the screen.
        view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View view) {
                target.first_button();
            }
        });
    }

    @Override public void unbind(T target) {
        target.text_value_progressbar = null;
    }
}
