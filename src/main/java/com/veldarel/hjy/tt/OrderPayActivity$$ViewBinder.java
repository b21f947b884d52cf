/*
 * Binds the views and click handlers of an order-payment screen onto the target activity's fields,
 * and clears those fields again on unbind. bind looks up each required view in the source through
 * the Finder, casts it where the field holds a typed view, and attaches debounced click listeners
 * that call the target's go_pay_layout and backBtn methods. unbind nulls the ten fields that bind
 * filled.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method, and ButterKnife puts it in the error it raises
    // when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.go_pay_layout, "field 'go_pay_layout' and method 'go_pay_layout'");
    target.go_pay_layout = view;
    // The debouncing listener ignores a further tap that arrives while the current click is still
    // being delivered, so a quick double tap does not start checkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go_pay_layout();
      }
    });
    target.go_pay_layout_disable = finder.findRequiredView(source, R.id.go_pay_layout_disable, "field 'go_pay_layout_disable'");
    view = finder.findRequiredView(source, R.id.total_value, "field 'total_rmb'");
    target.total_rmb = finder.castView(view, R.id.total_value, "field 'total_rmb'");
    target.view_money = finder.findRequiredView(source, R.id.view_money, "field 'view_money'");
    target.view_gold = finder.findRequiredView(source, R.id.view_gold, "field 'view_gold'");
    view = finder.findRequiredView(source, R.id.tv_pro_gold, "field 'tv_pro_gold'");
    target.tv_pro_gold = finder.castView(view, R.id.tv_pro_gold, "field 'tv_pro_gold'");
    view = finder.findRequiredView(source, R.id.real_price, "field 'real_price'");
    target.real_price = finder.castView(view, R.id.real_price, "field 'real_price'");
    view = finder.findRequiredView(source, R.id.carDataList, "field 'carDataList'");
    target.carDataList = finder.castView(view, R.id.carDataList, "field 'carDataList'");
    target.no_goods = finder.findRequiredView(source, R.id.no_goods, "field 'no_goods'");
    // The back button is bound only as a click target and no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; only the activity's references to them are
   * dropped.
   */
  @Override public void unbind(T target) {
    target.head_title = null;
    target.go_pay_layout = null;
    target.go_pay_layout_disable = null;
    target.total_rmb = null;
    target.view_money = null;
    target.view_gold = null;
    target.tv_pro_gold = null;
    target.real_price = null;
    target.carDataList = null;
    target.no_goods = null;
  }
}
