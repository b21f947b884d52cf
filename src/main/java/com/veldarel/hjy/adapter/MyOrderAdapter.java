/*
 * Fills a list of orders, where each row holds a nested list of that order's goods, driven by a
 * fresh inner adapter built on every bind. Each row also shows the order number, a status label
 * from judgeOrderState, and express details. Tapping the pay area or the row starts
 * OrderPayActivity with the order id under "order_id". A long press opens a two-button
 * confirmation whose text comes from the static good field, which the inner adapter overwrites
 * each time it binds a goods item.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.test.utils.LTestUtil;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.entitiy.GoodEntity;
import com.veldarel.hjy.entitiy.OrderEntity;
import com.veldarel.hjy.tt.OrderPayActivity;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

/**
 * <p/>
 * 我的订单列表adapter
 */
public class MyOrderAdapter extends AppBaseAdapter<OrderEntity> implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Reassigned on every outer getView call, so it ends up holding the inner goods adapter of the
     * row bound last, not of any particular row.
     */
    BaseAdapter adapter;
    /**
     * Static, so one value is shared by every MyOrderAdapter instance and every row.
     */
    private static GoodEntity good;// 用于点击时把信息传递过去跳转

    public MyOrderAdapter(Activity activity,
                          ArrayList<OrderEntity> list) {
        super(activity, list);
    }

    /**
     * Reuses a recycled row and its ViewHolder through the view tag, so each piece of row state
     * below must be set again on every bind or it would show stale values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.my_indent_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderEntity info = dataList.get(position);

        // The inner adapter captures position and reads dataList when it is called, not when it is
        // built, so its goods follow whatever order sits at that index when the inner list draws.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null goods list makes size() throw; the catch swallows it and leaves zero, so
                // the order shows no goods rows.
                int count = 0;
                try {
                    count = dataList.get(position).getGoods().size();
                } catch (Exception e) {
                }
                return count;
            }

            @Override
            public GoodEntity getItem(int i) {
                // Has no guard of its own and relies on the list asking only for indexes below the
                // count that getCount returned.
                return dataList.get(position).getGoods().get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                GoodHolder goodHolder;
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.good_order_item, null);
                    goodHolder = new GoodHolder(view);
                    view.setTag(goodHolder);
                } else {
                    goodHolder = (GoodHolder) view.getTag();
                }
                final GoodEntity order = getItem(i);
                // Holds the goods item most recently bound by any row's nested list. The delete
                // handler below reads this field, not the item at its own position.
                good = order;

                ImageUtils.frescoImageDisplay(goodHolder.iv_good_thums, order.getThumbs());

                goodHolder.tv_goods_title.setText(order.getTitle());
                goodHolder.tv_pro_count.setText("x" + order.getGoods_count());

                String price = "" + order.getPrice();
                price.substring(0, price.indexOf("."));
                price.substring(price
                        .indexOf("."));
                // A blank credit or "0" shows the money view alone; otherwise both the price and
                // the credit are shown. For example, credit "50" and price 9.9 give "+9.9元" and
                // "50".
                if (StringUtils.isBlank(order.getCredit()) || order.getCredit().equals("0")) {
                    goodHolder.view_money.setVisibility(View.VISIBLE);
                    goodHolder.view_gold.setVisibility(View.GONE);

                    goodHolder.tv_money
                            .setText(
                                    "" + order.getPrice()
                            );
                } else {
                    goodHolder.view_money.setVisibility(View.GONE);
                    goodHolder.view_gold.setVisibility(View.VISIBLE);

                    goodHolder.tv_pro_price
                            .setText(
                                    "+" + order.getPrice() + "元"
                            );

                    goodHolder.tv_pro_gold
                            .setText(
                                    StringUtils.isBlank(order.getCredit()) ? "0" : order.getCredit()
                            );
                }

                // Read from the enclosing order, not the goods item, so every goods row of one
                // order shows the same date.
                goodHolder.tv_dateLine.setText(info.getDateline() + "");


                return view;
            }
        };
        holder.lv_goods.setAdapter(adapter);
        // Runs after setAdapter so the height helper works on the goods that were just attached.
        LTestUtil.setListViewHeightBasedOnChildren(holder.lv_goods);

        holder.tv_order_no.setText("订单号：" + info.getOrder_num1());
        holder.tv_order_state.setText(judgeOrderState(info.getOrder_status()));
        // A negative status clears the express views.
        if (info.getOrder_status() >= 0) {
            holder.tv_express_name.setText(info.getExpress_name() + "");
            // An empty express number clears the text and changes the text colour.
            if (info.getExpress_num() == null || info.getExpress_num().equals("")) {
                holder.tv_express_no.setText("");
                holder.tv_express_no.setTextColor(Color.parseColor("#f2f2f2"));
            } else {
                holder.tv_express_no.setText("快递号：" + info.getExpress_num());
                holder.tv_express_no.setTextColor(Color.parseColor("#b2b2b2"));
            }
        } else {
            holder.tv_express_name.setText("");
            holder.tv_express_no.setText("");
        }

        // Set again on each bind so a recycled row opens the order it now shows. Status 1,
        // labelled 已付款, does nothing; any other status opens the pay screen for this order.
        holder.goPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (info.getOrder_status() != 1 && position >= 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("order_id", info.getId());
                        Intent intent = new Intent(activity,
                                OrderPayActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity
                                .overridePendingTransition(
                                        R.anim.activity_enter_from_right,
                                        R.anim.activity_exit_to_left);
                    }
                } catch (Exception e) {
                    // An exception while starting the screen is logged, and the tap then does
                    // nothing.
                    EasyLog.e("on click exception " + e.toString());
                }
            }
        });


        return convertView;
    }

    /**
     * Only codes 0 to 4 have labels; any other code, including the negative ones handled in
     * getView, gives an empty string.
     */
    public String judgeOrderState(int stateNo) {
        String statu = "";
        switch (stateNo) {
            case 0:
                statu = "未付款";
                break;
            case 1:
                statu = "已付款";
                break;
            case 2:
                statu = "已发货";
                break;
            case 3:
                statu = "已完成";
                break;
            case 4:
                statu = "付款失败";
                break;
        }
        return statu;
    }

    /**
     * Returning false leaves the long press unconsumed, so the list may also deliver an ordinary
     * item click afterwards.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        deleteOrderPro(position);
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The catch covers the cast and the navigation, so a bad item or a failed start is logged
        // instead of being thrown.
        try {
            EasyLog.e("position =  " + position);
            if (position >= 0) {
                // The order is fetched through the AdapterView's own getItemAtPosition rather than
                // from dataList.
                OrderEntity cartListInfo = (OrderEntity) adapterView.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // If the tapped row holds no order, the resulting exception is caught and logged
                // below.
                bundle.putLong("order_id", cartListInfo.getId());
                Intent intent = new Intent(activity,
                        OrderPayActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity
                        .overridePendingTransition(
                                R.anim.activity_enter_from_right,
                                R.anim.activity_exit_to_left);
            }
        } catch (Exception e) {
            EasyLog.e("on click exception " + e.toString());
        }
    }


    /**
     * The dialog text is built from the static good field, so it names the goods item last bound
     * by any row. If that field is null, getTitle throws, the catch swallows it, and no buttons
     * are wired.
     */
    private void deleteOrderPro(int pos) {
        final GoodEntity info = good;
        try {
            final NiftyDialogBuilder builder = DialogBuilder.twoBtnDialogBuilder(activity, "确定要删除"
                    + info.getTitle() + "吗?");
            builder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog and then shows a centred toast through the application
                    // context. This handler does not change dataList or refresh the list.
                    builder.dismiss();
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "删除！").show();
                }
            });
            builder.setButton2Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second button also closes the dialog, then toasts "取消！" and leaves the
                    // data as it was.
                    builder.dismiss();
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "取消！").show();
                }
            });
        } catch (Exception e) {
        }
    }


}
