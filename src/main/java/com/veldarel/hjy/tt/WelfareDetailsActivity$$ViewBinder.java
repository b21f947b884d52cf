/*
 * Wires the views of WelfareDetailsActivity to its fields and click methods, and clears those
 * fields again. bind looks up each id in source through finder, casts the typed views, stores
 * plain View fields as found, and attaches a DebouncingOnClickListener that calls the matching
 * method on target. unbind later nulls the same eleven fields. The binder reads and writes the
 * activity's members directly, so they cannot be made private.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class WelfareDetailsActivity$$ViewBinder<T extends WelfareDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted description when the
     * id is absent, so a layout missing any of these ids stops binding at that point and later
     * fields stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.popupShareBtn, "field 'popupShareBtn'");
        target.popupShareBtn = finder.castView(view, R.id.popupShareBtn, "field 'popupShareBtn'");
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.welfareDataList, "field 'welfareDataList'");
        target.welfareDataList = finder.castView(view, R.id.welfareDataList, "field 'welfareDataList'");
        // Four views are both stored and clickable: the field keeps the raw View, and the listener
        // calls a no-argument method on target, while the debouncing listener filters rapid
        // repeated taps.
        view = finder.findRequiredView(source, R.id.add_buy_car, "field 'add_buy_car' and method 'add_buy_car'");
        target.add_buy_car = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.add_buy_car();
          }
        });
        view = finder.findRequiredView(source, R.id.buy_immediately, "field 'buy_immediately' and method 'buy_immediately'");
        target.buy_immediately = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.buy_immediately();
          }
        });
        view = finder.findRequiredView(source, R.id.card_count_txt, "field 'card_count_txt'");
        target.card_count_txt = finder.castView(view, R.id.card_count_txt, "field 'card_count_txt'");
        view = finder.findRequiredView(source, R.id.card_count_txt_layout, "field 'card_count_txt_layout'");
        target.card_count_txt_layout = view;
        view = finder.findRequiredView(source, R.id.buy_guide_layout, "field 'buy_guide_layout'");
        target.buy_guide_layout = view;
        view = finder.findRequiredView(source, R.id.buy_car_layout, "field 'buy_car_layout' and method 'buy_car_layout'");
        target.buy_car_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.buy_car_layout();
          }
        });
        view = finder.findRequiredView(source, R.id.once_more_again, "field 'once_more_again' and method 'once_more_again'");
        target.once_more_again = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.once_more_again();
          }
        });
        // These three ids get click handlers but no field; the methods backBtn and popupShareBtn
        // are reached from welfare_arrow_left and welfare_share, not from the backBtn and
        // popupShareBtn views stored above.
        view = finder.findRequiredView(source, R.id.welfare_arrow_left, "method 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.backBtn();
          }
        });
        view = finder.findRequiredView(source, R.id.welfareHelp, "method 'welfareHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.welfareHelp();
          }
        });
        view = finder.findRequiredView(source, R.id.welfare_share, "method 'popupShareBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.popupShareBtn();
          }
        });
      }

  /**
   * Clears only the fields set in bind; the click listeners stay on their views, and the three
   * method-only ids need nothing here.
   */
  @Override public void unbind(T target) {
    target.popupShareBtn = null;
    target.backBtn = null;
    target.title_name = null;
    target.welfareDataList = null;
    target.add_buy_car = null;
    target.buy_immediately = null;
    target.card_count_txt = null;
    target.card_count_txt_layout = null;
    target.buy_guide_layout = null;
    target.buy_car_layout = null;
    target.once_more_again = null;
  }
}
