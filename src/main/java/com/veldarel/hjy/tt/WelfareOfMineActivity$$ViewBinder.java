/*
 * Binds the views of WelfareOfMineActivity's layout to its fields, wires four debounced click
 * handlers, and clears the fields again on unbind. bind looks up each id in source through the
 * Finder, casts where the field type is narrower than View, and attaches listeners that call the
 * target's method of the same name. read_more_btn gets a listener but no field, so unbind has
 * nothing to clear for it.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 我的福利2页面
 */
public class WelfareOfMineActivity$$ViewBinder<T extends com.veldarel.hjy.tt.WelfareOfMineActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call attaches to the
        // view found just before it.
        View view;
        // Lookups are required, so a layout without this id makes binding fail, and the
        // description string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.code_1, "field 'code_1'");
        target.code_1 = finder.castView(view, R.id.code_1, "field 'code_1'");
        view = finder.findRequiredView(source, R.id.code_2, "field 'code_2'");
        target.code_2 = finder.castView(view, R.id.code_2, "field 'code_2'");
        view = finder.findRequiredView(source, R.id.current_welfare_account, "field 'current_welfare_account'");
        target.current_welfare_account = finder.castView(view, R.id.current_welfare_account, "field 'current_welfare_account'");
        view = finder.findRequiredView(source, R.id.win_more_code, "field 'win_more_code' and method 'win_more_code'");
        // The field is a plain View, so no cast is needed.
        target.win_more_code = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.win_more_code();
            }
        });
        view = finder.findRequiredView(source, R.id.code_two_layout, "field 'code_two_layout'");
        target.code_two_layout = view;
        view = finder.findRequiredView(source, R.id.code_one_layout, "field 'code_one_layout'");
        target.code_one_layout = view;
        view = finder.findRequiredView(source, R.id.share_welfare, "field 'share_welfare' and method 'share_welfare'");
        target.share_welfare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share_welfare();
            }
        });
        // This view is bound only for its click and keeps no field.
        view = finder.findRequiredView(source, R.id.read_more_btn, "method 'read_more_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.read_more_btn();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are exactly the eight fields bind assigned; the click listeners stay on the views.
        target.backBtn = null;
        target.code_1 = null;
        target.code_2 = null;
        target.current_welfare_account = null;
        target.win_more_code = null;
        target.code_two_layout = null;
        target.code_one_layout = null;
        target.share_welfare = null;
    }
}
