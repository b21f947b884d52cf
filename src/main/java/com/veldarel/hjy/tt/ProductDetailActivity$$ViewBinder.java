/*
 * Attaches ProductDetailActivity's views. bind finds each required view by id in source and casts
 * it into the matching activity field. It also adds debounced click listeners: the buy text view
 * calls buy_atonece and first_button calls backBtn. unbind sets the nine bound fields back to
 * null.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.pulltorefresh.view.PullToRefreshScrollView;

public class ProductDetailActivity$$ViewBinder<T extends com.veldarel.hjy.tt.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_web, "field 'tv_web'");
        target.tv_web = (WebView) finder.castView(view, R.id.tv_web, "field 'tv_web'");
        view = finder.findRequiredView(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'");
        target.pullToRefreshScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'");
        // The error text uses the field name viewFlipper even though the id is vf_prodetail, so a
        // failure names the field and not the id.
        view = finder.findRequiredView(source, R.id.vf_prodetail, "field 'viewFlipper'");
        target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.vf_prodetail, "field 'viewFlipper'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = (TextView) finder.castView(view, R.id.head_title, "field 'head_title'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
        target.tv_description = (TextView) finder.castView(view, R.id.tv_description, "field 'tv_description'");
        view = finder.findRequiredView(source, R.id.tv_brandname, "field 'tv_brandname'");
        target.tv_brandname = (TextView) finder.castView(view, R.id.tv_brandname, "field 'tv_brandname'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
        // One lookup serves both the tv_buy field and its click method, so the same view receives
        // the cast and the listener.
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'buy_atonece'");
        target.tv_buy = (TextView) finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
        // The debouncing listener drops clicks that come in quick succession, so a double tap runs
        // buy_atonece only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.buy_atonece();
                    }
                });
        // first_button is looked up only to attach a listener, so it gets no field and unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.first_button, "method 'backBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.backBtn();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Nulling these lets the activity's null checks on pullToRefreshScrollView skip completing
        // a refresh once the views are released.
        target.tv_web = null;
        target.pullToRefreshScrollView = null;
        target.viewFlipper = null;
        target.ll_root = null;
        target.head_title = null;
        target.tv_description = null;
        target.tv_brandname = null;
        target.tv_price = null;
        target.tv_buy = null;
    }
}
