/*
 * Shows a list of categories, each row with an image, a subscription count, a second count and a
 * bracketed title, all read straight from the MzzCategory fields. Rows reuse convertView, keeping
 * their view holder in the view's tag.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.veldarel.hjy.entitiy.MzzCategory;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MzzCategoryAdapter extends AppBaseAdapter<MzzCategory> {


    /**
     * The arguments come in data-then-activity order and are handed to the superclass in the
     * reverse order.
     */
    public MzzCategoryAdapter(ArrayList<MzzCategory> data, Activity context) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MzzCategory entity = dataList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mzz_category_adapter_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns a null image field into the text "null" before it reaches
        // the loader. The title and counts below are also joined into strings, so a null there
        // shows as "null".
        ImageUtils.frescoImageDisplay(viewHolder.img,entity.img+"");
        viewHolder.subscribe.setText("订阅  "+entity.subscribe_count);
        viewHolder.face_worker.setText("颜匠  "+entity.color_count);
        viewHolder.title.setText("『 "+entity.title+"』");

        return convertView;
    }

    class ViewHolder{
        SimpleDraweeView img;
        TextView title;
        TextView subscribe;
        TextView face_worker;
        public ViewHolder(View convertView){

            img = ButterKnife.findById(convertView,R.id.img);
            // The title id comes from com.daasuu.bl.R rather than the app's own R, so the inflated
            // layout must contain a view with that library id.
            title = ButterKnife.findById(convertView,com.daasuu.bl.R.id.title);
            subscribe = ButterKnife.findById(convertView,R.id.subscribe);
            face_worker = ButterKnife.findById(convertView,R.id.face_worker);
        }

    }


}
