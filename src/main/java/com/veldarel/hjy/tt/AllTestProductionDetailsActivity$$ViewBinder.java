/*
 * Connects the activity's annotated fields and click handlers to its inflated layout. bind looks
 * up each required view by id in the source, casts it to the field's type and stores it on the
 * target. For three ids it also attaches a debouncing click listener that calls the target method
 * of the same name. unbind nulls the fields that bind set, so bind must run before any of them is
 * read.
 */
package com.veldarel.hjy.tt;

import android.view.View;

import butterknife.ButterKnife;

public class AllTestProductionDetailsActivity$$ViewBinder<T extends com.veldarel.hjy.tt.AllTestProductionDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids makes bind throw instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.wanted_try_count, "field 'wanted_try_count'");
    target.wanted_try_count = finder.castView(view, R.id.wanted_try_count, "field 'wanted_try_count'");
    view = finder.findRequiredView(source, R.id.wanted_buy_count, "field 'wanted_buy_count'");
    target.wanted_buy_count = finder.castView(view, R.id.wanted_buy_count, "field 'wanted_buy_count'");
    view = finder.findRequiredView(source, R.id.wanted_try_txt, "field 'wanted_try_txt'");
    target.wanted_try_txt = finder.castView(view, R.id.wanted_try_txt, "field 'wanted_try_txt'");
    view = finder.findRequiredView(source, R.id.wanted_buy_txt, "field 'wanted_buy_txt'");
    target.wanted_buy_txt = finder.castView(view, R.id.wanted_buy_txt, "field 'wanted_buy_txt'");
    view = finder.findRequiredView(source, R.id.img_want_try, "field 'img_want_try'");
    target.img_want_try = finder.castView(view, R.id.img_want_try, "field 'img_want_try'");
    view = finder.findRequiredView(source, R.id.img_want_buy, "field 'img_want_buy'");
    target.img_want_buy = finder.castView(view, R.id.img_want_buy, "field 'img_want_buy'");
    view = finder.findRequiredView(source, R.id.purchase_txt_layout, "field 'purchase_txt_layout' and method 'purchase_txt_layout'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    target.purchase_txt_layout = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap triggers the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.purchase_txt_layout();
        }
      });
    view = finder.findRequiredView(source, R.id.want_purchase_layout, "field 'want_purchase_layout' and method 'want_purchase_layout'");
    target.want_purchase_layout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.want_purchase_layout();
        }
      });
    view = finder.findRequiredView(source, R.id.all_test_pro_gridview, "field 'all_test_pro_gridview'");
    target.all_test_pro_gridview = finder.castView(view, R.id.all_test_pro_gridview, "field 'all_test_pro_gridview'");
    // This id gets only a click handler and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.want_try_layout, "method 'want_try_layout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.want_try_layout();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are released; the click listeners set in bind stay on the views.
    target.wanted_try_count = null;
    target.wanted_buy_count = null;
    target.wanted_try_txt = null;
    target.wanted_buy_txt = null;
    target.img_want_try = null;
    target.img_want_buy = null;
    target.purchase_txt_layout = null;
    target.want_purchase_layout = null;
    target.all_test_pro_gridview = null;
  }
}
