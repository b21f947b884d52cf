/*
 * Binds the cart screen's layout to a BuyCarActivity: bind looks up each required view by id,
 * casts it where the field has a narrower type, stores it in the matching field and attaches
 * debounced click handlers that call go_pay_layout() and backBtn(); unbind clears the same fields.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshListView;

/**
 * The type parameter lets one binder serve BuyCarActivity and any subclass, since it writes only
 * fields and methods declared there.
 */
public class BuyCarActivity$$ViewBinder<T extends BuyCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout; the quoted text names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.go_pay_layout, "field 'go_pay_layout' and method 'go_pay_layout'");
    target.go_pay_layout = view;
    // The debouncing listener drops clicks that arrive before the previous one has been released,
    // so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.go_pay_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.save_value, "field 'save_value'");
    target.save_value = finder.castView(view, R.id.save_value, "field 'save_value'");
    // The total_rmb field is bound to the view with id total_value, so the field name and the id
    // differ.
    view = finder.findRequiredView(source, R.id.total_value, "field 'total_rmb'");
    target.total_rmb = finder.castView(view, R.id.total_value, "field 'total_rmb'");
    view = finder.findRequiredView(source, R.id.view_money, "field 'view_money'");
    target.view_money = view;
    view = finder.findRequiredView(source, R.id.view_gold, "field 'view_gold'");
    target.view_gold = view;
    view = finder.findRequiredView(source, R.id.tv_pro_gold, "field 'tv_pro_gold'");
    target.tv_pro_gold = finder.castView(view, R.id.tv_pro_gold, "field 'tv_pro_gold'");
    view = finder.findRequiredView(source, R.id.real_price, "field 'real_price'");
    target.real_price = finder.castView(view, R.id.real_price, "field 'real_price'");
    view = finder.findRequiredView(source, R.id.go_pay_layout_disable, "field 'go_pay_layout_disable'");
    target.go_pay_layout_disable = view;
    view = finder.findRequiredView(source, R.id.order_info_layout, "field 'order_info_layout'");
    target.order_info_layout = view;
    view = finder.findRequiredView(source, R.id.carDataList, "field 'carDataList'");
    target.carDataList = finder.castView(view, R.id.carDataList, "field 'carDataList'");
    view = finder.findRequiredView(source, R.id.no_goods, "field 'no_goods'");
    target.no_goods = view;
    // first_button has no field, only a click handler, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.first_button, "method 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.backBtn();
      }
    });
  }

  /**
   * Only fields are cleared; listeners already set on the views stay attached to them.
   */
  @Override
  public void unbind(T target) {
    target.head_title = null;
    target.go_pay_layout = null;
    target.save_value = null;
    target.total_rmb = null;
    target.view_money = null;
    target.view_gold = null;
    target.tv_pro_gold = null;
    target.real_price = null;
    target.go_pay_layout_disable = null;
    target.order_info_layout = null;
    target.carDataList = null;
    target.no_goods = null;
  }
}
