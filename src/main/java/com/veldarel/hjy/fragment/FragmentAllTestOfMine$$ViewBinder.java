/*
 * Connects the fragment's view fields to views found by id in a layout, and clears them again.
 * bind looks up each required view through the finder and assigns it, casting where the field type
 * is narrower than View; unbind nulls the same five fields so the fragment keeps no references to
 * old views.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import com.veldarel.hjy.tt.R;

public class FragmentAllTestOfMine$$ViewBinder<T extends com.veldarel.hjy.fragment.FragmentAllTestOfMine> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the target field in the finder's error message if the id is
        // not found in source.
        view = (View) finder.findRequiredView(source, R.id.apply_status_radiogroup, "field 'apply_status_radiogroup'");
        target.apply_status_radiogroup = finder.castView(view, R.id.apply_status_radiogroup, "field 'apply_status_radiogroup'");
        view = (View) finder.findRequiredView(source, R.id.allTestDataList, "field 'allTestDataList'");
        target.allTestDataList = finder.castView(view, R.id.allTestDataList, "field 'allTestDataList'");
        view = (View) finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading, "field 'loading'");
        view = (View) finder.findRequiredView(source, R.id.had_data_layout, "field 'had_data_layout'");
        // had_data_layout and no_data_layout are declared as plain View, so the found view is
        // assigned without castView.
        target.had_data_layout = view;
        view = (View) finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
        target.no_data_layout = view;
    }

    @Override
    public void unbind(T target) {

        target.apply_status_radiogroup = null;

        target.allTestDataList = null;

        target.loading = null;

        target.had_data_layout = null;

        target.no_data_layout = null;

    }
}
