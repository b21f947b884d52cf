/*
 * Binds the activity's views by id and wires its click handlers; the generated binder does the
 * lookups that the @Bind and @OnClick annotations in EffectEntryActivity ask for. bind looks up
 * each id in the source, casts it where the field has a narrower type, stores it on the target
 * and, for clickable ids, installs a debounced listener that calls the target's handler. unbind
 * clears only the stored fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.ListViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

public class EffectEntryActivity$$ViewBinder<T extends EffectEntryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from the source, so every id listed here
   * must exist in the inflated layout or binding fails at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.facialMaskBrand, "field 'facialMaskBrand'");
    target.facialMaskBrand = (EditText) finder.castView(view, R.id.facialMaskBrand, "field 'facialMaskBrand'");
    view = finder.findRequiredView(source, R.id.ivShowImage, "field 'ivShowImage'");
    target.ivShowImage = (SimpleDraweeView) finder.castView(view, R.id.ivShowImage, "field 'ivShowImage'");
    view = finder.findRequiredView(source, R.id.upline, "field 'upline'");
    // A plain View field needs no castView step; the found view is stored as is.
    target.upline = view;
    view = finder.findRequiredView(source, R.id.lvProduct, "field 'lvProduct'");
    target.lvProduct = (ListViewForScrollView) finder.castView(view, R.id.lvProduct, "field 'lvProduct'");
    view = finder.findRequiredView(source, R.id.downline, "field 'downline'");
    target.downline = view;
    // This id is both stored as a field and given a click listener, so its description names both
    // uses for error messages.
    view = finder.findRequiredView(source, R.id.photoContainer, "field 'photoContainer' and method 'takePhoto'");
    target.photoContainer = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // being handled, so a quick double tap calls takePhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.facialMaskPrice, "field 'facialMaskPrice'");
    target.facialMaskPrice = (EditText) finder.castView(view, R.id.facialMaskPrice, "field 'facialMaskPrice'");
    // Method-only bindings keep no reference on the target; the view is reached just to attach its
    // listener.
    view = finder.findRequiredView(source, R.id.backBtnFacialMask, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.hintFacialMask, "method 'hint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hint();
      }
    });
    view = finder.findRequiredView(source, R.id.btStartFacialTest, "method 'start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.start();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_outSide, "method 'searchHide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchHide();
      }
    });
  }

  /**
   * Only field references are cleared; listeners set in bind stay on their views and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.facialMaskBrand = null;
    target.ivShowImage = null;
    target.upline = null;
    target.lvProduct = null;
    target.downline = null;
    target.photoContainer = null;
    target.facialMaskPrice = null;
  }
}
