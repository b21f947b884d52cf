/*
 * Binds views in a WelfareDetailActivity's layout to its fields and routes clicks on five views to
 * its handler methods, and unbind clears the fields again. bind looks each id up in source through
 * the finder, casts the view where the field type is narrower than View, then assigns it. unbind
 * is meant to follow a bind on the same target.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class WelfareDetailActivity$$ViewBinder<T extends WelfareDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws rather than returning null when the id is absent, and its
   * last argument names the field or method for that error message. castView does the same when
   * the view's class does not fit the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_view, "field 'img_view'");
    target.img_view = finder.castView(view, R.id.img_view, "field 'img_view'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
    target.tv_old_price = finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
    view = finder.findRequiredView(source, R.id.tv_sale_price, "field 'tv_sale_price'");
    target.tv_sale_price = finder.castView(view, R.id.tv_sale_price, "field 'tv_sale_price'");
    view = finder.findRequiredView(source, R.id.tv_pro_count, "field 'tv_pro_count'");
    target.tv_pro_count = finder.castView(view, R.id.tv_pro_count, "field 'tv_pro_count'");
    // buy_car_layout is both stored as a field and given a click handler, so one lookup serves
    // both and the description names both.
    view = finder.findRequiredView(source, R.id.buy_car_layout, "field 'buy_car_layout' and method 'buy_car_layout'");
    target.buy_car_layout = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on the
    // main thread, so rapid repeated taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.buy_car_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.card_count_txt_layout, "field 'card_count_txt_layout'");
    target.card_count_txt_layout = view;
    view = finder.findRequiredView(source, R.id.card_count_txt, "field 'card_count_txt'");
    target.card_count_txt = finder.castView(view, R.id.card_count_txt, "field 'card_count_txt'");
    view = finder.findRequiredView(source, R.id.tv_pro_gold, "field 'tv_pro_gold'");
    target.tv_pro_gold = finder.castView(view, R.id.tv_pro_gold, "field 'tv_pro_gold'");
    view = finder.findRequiredView(source, R.id.tv_pro_price, "field 'tv_pro_price'");
    target.tv_pro_price = finder.castView(view, R.id.tv_pro_price, "field 'tv_pro_price'");
    view = finder.findRequiredView(source, R.id.view_gold, "field 'view_gold'");
    target.view_gold = view;
    view = finder.findRequiredView(source, R.id.view_money, "field 'view_money'");
    target.view_money = view;
    view = finder.findRequiredView(source, R.id.welfare_content, "field 'welfare_content'");
    target.welfare_content = finder.castView(view, R.id.welfare_content, "field 'welfare_content'");
    // The remaining four views only get click handlers and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.welfare_share, "method 'popupShareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.popupShareBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.add_buy_car, "method 'add_buy_car'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.add_buy_car();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_immediately, "method 'buy_immediately'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.buy_immediately();
      }
    });
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on the views and still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.img_view = null;
    target.tv_title = null;
    target.tv_old_price = null;
    target.tv_sale_price = null;
    target.tv_pro_count = null;
    target.buy_car_layout = null;
    target.card_count_txt_layout = null;
    target.card_count_txt = null;
    target.tv_pro_gold = null;
    target.tv_pro_price = null;
    target.view_gold = null;
    target.view_money = null;
    target.welfare_content = null;
  }
}
