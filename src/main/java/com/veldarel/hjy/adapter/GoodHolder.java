/*
 * Holds the child views of one goods row, looking each up once by id from the given row view so
 * they can be refilled without further searches.
 */
package com.veldarel.hjy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

class GoodHolder {
    SimpleDraweeView iv_good_thums;
    TextView tv_goods_title;
    TextView tv_pro_count;
    TextView tv_money;
    TextView tv_pro_gold;
    TextView tv_pro_price;
    TextView tv_dateLine;

    public View view_money;
    public View view_gold;

    GoodHolder(View observer) {
        iv_good_thums = (SimpleDraweeView) ButterKnife.findById(observer, R.id.iv_good_thums);
        tv_goods_title = (TextView) ButterKnife.findById(observer, R.id.tv_goods_title);
        tv_pro_count = (TextView) ButterKnife.findById(observer, R.id.tv_pro_count);
        tv_money = (TextView) ButterKnife.findById(observer, R.id.tv_money);
        tv_pro_gold = (TextView) ButterKnife.findById(observer, R.id.tv_pro_gold);
        tv_pro_price = (TextView) ButterKnife.findById(observer, R.id.tv_pro_price);
        tv_dateLine = (TextView) ButterKnife.findById(observer, R.id.tv_dateLine);

        // These two are looked up as plain View, so without a cast only generic properties such as
        // visibility can be set on them.
        view_money = ButterKnife.findById(observer,R.id.view_money);
        view_gold = ButterKnife.findById(observer,R.id.view_gold);
    }
}
