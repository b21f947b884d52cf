/*
 * Renders each collected product as a list row with a name, a price and an image, using the data
 * list and inflater inherited from AppBaseAdapter. getView inflates the layout and looks up the
 * three child views only when no recycled row is passed in. It caches them in a Holder kept in the
 * view tag, then rebinds all three values on every call so that a reused row shows the current
 * position.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.veldarel.hjy.entitiy.CollectEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MyCollectProductionAdapter extends AppBaseAdapter<CollectEntity> {

    public MyCollectProductionAdapter(Activity context, ArrayList<CollectEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectEntity collectEntity = dataList.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.production_collection_item, null);
            holder = new Holder();
            holder.production_price = (TextView) ButterKnife.findById(convertView, R.id.production_price);
            holder.production_name = (TextView) ButterKnife.findById(convertView, R.id.production_name);
            holder.production_img = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.production_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.production_name.setText(dataList.get(position).getProduct_name());
        // The price is concatenated as-is after a yen sign with no number formatting, so a
        // getPrice of 12.5 shows as ¥12.5.
        holder.production_price.setText("¥" + dataList.get(position).getPrice());
        ImageUtils.frescoImageDisplay(holder.production_img, collectEntity.getImg());
        return convertView;
    }

    class Holder {
        TextView production_name;
        TextView production_price;
        SimpleDraweeView production_img;

    }
}
