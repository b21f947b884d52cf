/*
 * Holds an order row's views, each looked up once from the inflated layout. They cover the start
 * and end sections, the pay area and the goods list. The rest are order state, order number,
 * courier name and courier number.
 */
package com.veldarel.hjy.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldarel.hjy.tt.R;

class ViewHolder {
    View view_start;
    View view_end;
    View goPayLayout;
    ListView lv_goods;
    TextView tv_order_state;
    TextView tv_order_no;
    TextView tv_express_name;
    TextView tv_express_no;

    /**
     * The casts require these ids to be a ListView and TextViews in the inflated layout.
     */
    ViewHolder(View view) {
        view_start = view.findViewById(R.id.ll_start);
        view_end = view.findViewById(R.id.ll_end);
        goPayLayout = view.findViewById(R.id.goPayLayout);
        lv_goods = (ListView) view.findViewById(R.id.lv_goods);
        tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
        tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
        tv_express_name = (TextView) view.findViewById(R.id.tv_express_name);
        tv_express_no = (TextView) view.findViewById(R.id.tv_express_no);
    }
}
