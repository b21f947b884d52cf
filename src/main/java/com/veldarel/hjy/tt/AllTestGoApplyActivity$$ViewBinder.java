/*
 * Binds the views of AllTestGoApplyActivity for ButterKnife. bind looks up three required views by
 * id and stores them in the target's fields. It also wires the submit and back layouts to the
 * target's submit_faq_layout and first_button methods. unbind clears the three fields, so the
 * target may use them only between bind and unbind.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AllTestGoApplyActivity$$ViewBinder<T extends AllTestGoApplyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from the layout, and uses the quoted text to
     * name the field or method in the error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.inputContent, "field 'inputContent'");
        target.inputContent = finder.castView(view, R.id.inputContent, "field 'inputContent'");
        view = finder.findRequiredView(source, R.id.content_change_txt, "field 'content_change_txt'");
        target.content_change_txt = finder.castView(view, R.id.content_change_txt, "field 'content_change_txt'");
        view = finder.findRequiredView(source, R.id.paper_layout, "field 'paper_layout'");
        target.paper_layout = finder.castView(view, R.id.paper_layout, "field 'paper_layout'");
        view = finder.findRequiredView(source, R.id.submit_faq_layout, "method 'submit_faq_layout'");
        // DebouncingOnClickListener ignores further clicks in the same frame, so a quick double
        // tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.submit_faq_layout();
            }
        });
        view = finder.findRequiredView(source, R.id.first_button, "method 'first_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.first_button();
            }
        });
    }

    /**
     * Click listeners stay on the views; only the three field references are dropped.
     */
    @Override public void unbind(T target) {
        target.inputContent = null;
        target.content_change_txt = null;
        target.paper_layout = null;
    }
}
