/*
 * Looks up each view of the tip-off screen by id through the Finder and stores it in the matching
 * field of the target activity. It also wires click listeners that call the activity's commit,
 * editReason, chooseImg and back methods. bind has to run before the activity reads any of these
 * fields, and unbind sets the ten stored view fields back to null.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class IWantTipOffActivity2$$ViewBinder<T extends IWantTipOffActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is missing from the layout. The quoted
    // description names the field and method that needed the view, and it shows up in that error.
    view = finder.findRequiredView(source, R.id.second_button, "field 'commit' and method 'commit'");
    target.commit = view;
    // DebouncingOnClickListener ignores a quick repeat click, so a fast double tap on the submit
    // button calls commit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = finder.findRequiredView(source, R.id.commit_before, "field 'commit_before'");
    target.commit_before = view;
    view = finder.findRequiredView(source, R.id.ll_commit_ok, "field 'll_commit_ok'");
    target.ll_commit_ok = view;
    view = finder.findRequiredView(source, R.id.et_pro_name, "field 'et_pro_name'");
    // castView converts the found view to the field's declared type, EditText here, and reports
    // the id and field name if the view is some other type.
    target.et_pro_name = finder.castView(view, R.id.et_pro_name, "field 'et_pro_name'");
    view = finder.findRequiredView(source, R.id.et_pro_price, "field 'et_pro_price'");
    target.et_pro_price = finder.castView(view, R.id.et_pro_price, "field 'et_pro_price'");
    view = finder.findRequiredView(source, R.id.et_pro_from, "field 'et_pro_from'");
    target.et_pro_from = finder.castView(view, R.id.et_pro_from, "field 'et_pro_from'");
    view = finder.findRequiredView(source, R.id.ll_root_img, "field 'll_root_img'");
    target.ll_root_img = finder.castView(view, R.id.ll_root_img, "field 'll_root_img'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_tipoff_reason, "field 'tv_tipoff_reason' and method 'editReason'");
    target.tv_tipoff_reason = finder.castView(view, R.id.tv_tipoff_reason, "field 'tv_tipoff_reason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editReason();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_img, "field 'choose_img' and method 'chooseImg'");
    target.choose_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImg();
      }
    });
    // first_button is bound only to a click handler and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.commit = null;
    target.commit_before = null;
    target.ll_commit_ok = null;
    target.et_pro_name = null;
    target.et_pro_price = null;
    target.et_pro_from = null;
    target.ll_root_img = null;
    target.imageView = null;
    target.tv_tipoff_reason = null;
    target.choose_img = null;
  }
}
