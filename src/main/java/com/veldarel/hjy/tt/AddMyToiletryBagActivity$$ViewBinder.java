/*
 * Wires an AddMyToiletryBagActivity's views for ButterKnife. bind looks up four required views by
 * id, casts them into the activity's fields, and attaches debounced click listeners that call
 * avatarImg, add and back. unbind clears only the four field references.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.ListViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

public class AddMyToiletryBagActivity$$ViewBinder<T extends AddMyToiletryBagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the source has no view with that id,
    // so each id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.choose_img, "field 'choose_img'");
    target.choose_img = finder.castView(view, R.id.choose_img, "field 'choose_img'");
    view = finder.findRequiredView(source, R.id.et_input_product_name, "field 'et_input_product_name'");
    target.et_input_product_name = finder.castView(view, R.id.et_input_product_name, "field 'et_input_product_name'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.lvProduct, "field 'lvProduct'");
    target.lvProduct = finder.castView(view, R.id.lvProduct, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.view_put_img, "method 'avatarImg'");
    // DebouncingOnClickListener ignores repeat clicks delivered before it re-enables itself on the
    // main thread, so a quick double tap on the image area opens the photo dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.avatarImg();
      }
    });
    view = finder.findRequiredView(source, R.id.suggestion_btn, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views; only the field references are set to null
   * here.
   */
  @Override public void unbind(T target) {
    target.choose_img = null;
    target.et_input_product_name = null;
    target.head_title = null;
    target.lvProduct = null;
  }
}
