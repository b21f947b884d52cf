/*
 * Binds the activity's layout views to its fields, wires two click handlers to activity methods,
 * and clears those fields again on unbind. bind looks up each view by id in source, casts it to
 * the field's type and stores it on target. The two clickable views get listeners that call the
 * matching method on target.
 */
package com.veldarel.hjy.tt.mask.model;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.AnimTextView;
import com.veldarel.hjy.view.MagicProgressCircle;

public class MaskTestDiaryDetailsEffectEndActivity$$ViewBinder<T extends MaskTestDiaryDetailsEffectEndActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not of the field's type, so a renamed id or a changed widget class fails here at
        // bind time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.skinvalue_mpc, "field 'skinvalue_mpc'");
        target.skinvalue_mpc = (MagicProgressCircle) finder.castView(view, R.id.skinvalue_mpc, "field 'skinvalue_mpc'");
        view = finder.findRequiredView(source, R.id.suitable_value_txt, "field 'suitable_value_txt'");
        target.suitable_value_txt = (TextView) finder.castView(view, R.id.suitable_value_txt, "field 'suitable_value_txt'");
        view = finder.findRequiredView(source, R.id.suitable_value, "field 'suitable_value'");
        target.suitable_value = (AnimTextView) finder.castView(view, R.id.suitable_value, "field 'suitable_value'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = (RelativeLayout) finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.view_base_value, "field 'view_base_value'");
        // view_base_value is declared as a plain View, so it is stored without a cast.
        target.view_base_value = view;
        view = finder.findRequiredView(source, R.id.tv_writeexprenice, "field 'tv_writeexprenice'");
        target.tv_writeexprenice = (TextView) finder.castView(view, R.id.tv_writeexprenice, "field 'tv_writeexprenice'");
        view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap runs the target method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.first_button();
            }
        });
        view = finder.findRequiredView(source, R.id.go_test_layout, "method 'go_test_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.go_test_layout();
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the eight bound fields are cleared; the click listeners set in bind stay attached
        // to their views and keep a reference to target.
        target.title_name = null;
        target.skinvalue_mpc = null;
        target.suitable_value_txt = null;
        target.suitable_value = null;
        target.type = null;
        target.content = null;
        target.view_base_value = null;
        target.tv_writeexprenice = null;
    }
}
