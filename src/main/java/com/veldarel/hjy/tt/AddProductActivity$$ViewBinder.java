/*
 * Looks up each view the activity needs in the given source, stores it in the activity's fields,
 * and attaches click listeners that call the activity's back, addPhoto and nextStep methods;
 * unbind clears the stored fields so the activity stops holding the views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class AddProductActivity$$ViewBinder<T extends AddProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names both the
    // field and the method, so such a failure points at what needed the view.
    view = (View) finder.findRequiredView(source, R.id.first_button, "field 'first_button' and method 'back'");
    target.first_button = (ImageView) finder.castView(view, R.id.first_button, "field 'first_button'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.input_product_name, "field 'input_product_name'");
    target.input_product_name = (EditText) finder.castView(view, R.id.input_product_name, "field 'input_product_name'");
    view = (View) finder.findRequiredView(source, R.id.input_product_price, "field 'input_product_price'");
    target.input_product_price = (EditText) finder.castView(view, R.id.input_product_price, "field 'input_product_price'");
    view = (View) finder.findRequiredView(source, R.id.photoContainer, "field 'photoContainer'");
    target.photoContainer = view;
    view = (View) finder.findRequiredView(source, R.id.ivShowImage, "field 'ivShowImage' and method 'addPhoto'");
    target.ivShowImage = (SimpleDraweeView) finder.castView(view, R.id.ivShowImage, "field 'ivShowImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addPhoto();
      }
    });
    // The second button is only wired to nextStep and no field keeps it, so unbind has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.second_button, "method 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.nextStep();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.first_button = null;
    target.input_product_name = null;
    target.input_product_price = null;
    target.photoContainer = null;
    target.ivShowImage = null;
  }
}
