/*
 * Binds AddBrandActivity's views and click handlers from a source view tree. bind looks up each
 * required view by id and stores four of them in the target's fields, casting where the field type
 * needs it. It also attaches debounced click listeners that call back, nextStep and gone. unbind
 * clears the same four fields, so bind must run before the activity uses them.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddBrandActivity$$ViewBinder<T extends AddBrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_brand, "field 'input_brand'");
    target.input_brand = finder.castView(view, R.id.input_brand, "field 'input_brand'");
    view = finder.findRequiredView(source, R.id.lvContainer, "field 'lvContainer'");
    target.lvContainer = view;
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lvContent, "field 'lvContent'");
    // One lookup serves both the first_button field and its click listener, so the description
    // string names both uses.
    view = finder.findRequiredView(source, R.id.first_button, "field 'first_button' and method 'back'");
    target.first_button = finder.castView(view, R.id.first_button, "field 'first_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
    // second_button and brand_back are only wired to methods and are never stored in fields, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.second_button, "method 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.nextStep();
      }
    });
    view = finder.findRequiredView(source, R.id.brand_back, "method 'gone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gone();
      }
    });
  }

  /**
   * Only the field references are nulled here; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.input_brand = null;
    target.lvContainer = null;
    target.lvContent = null;
    target.first_button = null;
  }
}
