/*
 * Renders each collected brand as a list row with a name and a logo image, using the data list and
 * inflater that AppBaseAdapter supplies. getView reuses a recycled row by reading its cached
 * Holder from the view tag, and inflates and looks up the child views only for a new row.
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

public class MyCollectBrandAdapter extends AppBaseAdapter<CollectEntity> {

    public MyCollectBrandAdapter(Activity context, ArrayList<CollectEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entity is read once here for the logo, while the name below reads the same position
        // from dataList again, so both values come from the same element.
        CollectEntity collectEntity = dataList.get(position);
        Holder holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so the list does not apply the root's
            // layout parameters. The holder stored in the tag lets later binds of this row skip
            // the findById lookups.
            convertView = layoutInflater.inflate(R.layout.production_brand_collection_item, null);
            holder = new Holder();
            holder.brand_name = (TextView) ButterKnife.findById(convertView, R.id.brand_name);
            holder.brandlogo = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.brandlogo);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }

        holder.brand_name.setText(dataList.get(position).getProduct_name());
        ImageUtils.frescoImageDisplay(holder.brandlogo, collectEntity.getImg());
        return convertView;
    }


    class Holder {
        SimpleDraweeView brandlogo;
        TextView brand_name;

    }
}
