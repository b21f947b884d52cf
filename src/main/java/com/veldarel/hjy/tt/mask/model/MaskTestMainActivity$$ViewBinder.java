/*
 * Connects MaskTestMainActivity's view fields and click handlers to the views of its inflated
 * layout through ButterKnife's ViewBinder contract. bind looks up each required view by resource
 * id in the source through the Finder, casts it where the field type is narrower than View, and
 * stores it on the target. It then attaches listeners that forward clicks to the target's handler
 * methods. unbind clears the seven view fields so the target stops referencing its views; the
 * click listeners are left on the views.
 */
package com.veldarel.hjy.tt.mask.model;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

public class MaskTestMainActivity$$ViewBinder<T extends MaskTestMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field or method in the error reported when a required
        // view is missing from the layout.
        view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
        view = finder.findRequiredView(source, R.id.test_count, "field 'test_count'");
        target.test_count = finder.castView(view, R.id.test_count, "field 'test_count'");
        view = finder.findRequiredView(source, R.id.test_count_of_mask, "field 'test_count_of_mask'");
        target.test_count_of_mask = finder.castView(view, R.id.test_count_of_mask, "field 'test_count_of_mask'");
        view = finder.findRequiredView(source, R.id.test_diary_count, "field 'test_diary_count'");
        target.test_diary_count = finder.castView(view, R.id.test_diary_count, "field 'test_diary_count'");
        // seperate_line and no_data_layout are declared as plain View, so the found view is
        // assigned without a cast.
        target.seperate_line = finder.findRequiredView(source, R.id.seperate_line, "field 'seperate_line'");
        target.no_data_layout = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
        target.mask_test_data_list = finder.castView(finder.findRequiredView(source, R.id.mask_test_data_list, "field 'mask_test_data_list'"), R.id.mask_test_data_list, "field 'mask_test_data_list'");
        view = finder.findRequiredView(source, R.id.mask_test_count_layout, "method 'mask_test_count_layout'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View view) {
                target.mask_test_count_layout();
            }
        });
        view = finder.findRequiredView(source, R.id.test_count_of_mask_layout, "method 'test_count_of_mask_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View view) {
                target.test_count_of_mask_layout();
            }
        });
        view = finder.findRequiredView(source, R.id.mask_test_diary_layout, "method 'mask_test_diary_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View view) {
                target.mask_test_diary_layout();
            }
        });
        view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View view) {
                target.first_button();
            }
        });
        // The id add_test_layout dispatches to addTestPro, so the description names the method
        // rather than the id.
        view = finder.findRequiredView(source, R.id.add_test_layout, "method 'addTestPro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View view) {
                target.addTestPro();
            }
        });
    }

    /**
     * Only fields are cleared here; the handler methods hold nothing that needs releasing.
     */
    @Override public void unbind(T target) {
        target.head_title = null;
        target.test_count = null;
        target.test_count_of_mask = null;
        target.test_diary_count = null;
        target.seperate_line = null;
        target.no_data_layout = null;
        target.mask_test_data_list = null;
    }
}
