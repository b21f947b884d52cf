/*
 * Turns a list of MaskTestEntity into list rows using the view-holder pattern. A row view is
 * inflated only when the list has none to recycle. A Holder that caches the row's text views is
 * stored as the view's tag, so recycled rows skip the lookups. dataList and layoutInflater are
 * inherited from AppBaseAdapter.
 */
package com.veldarel.hjy.tt.mask.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

public class MaskTestEntityAdapter extends AppBaseAdapter<MaskTestEntity> {

    public MaskTestEntityAdapter(Activity context, ArrayList<MaskTestEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaskTestEntity entity = dataList.get(position);
        if (convertView == null) {
            // With a null parent, the item root's layout params are not resolved against the list.
            convertView = layoutInflater.inflate(R.layout.masktestentity_adapter_item, null);
            Holder holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            Holder holder = (Holder) convertView.getTag();
        }

        return convertView;
    }

    class Holder {

        /**
         * Looks up five views by id in the item layout. findById casts to the field's type, so a
         * view under any of these ids, img included, that is not a TextView fails the cast.
         */
        public Holder(View convertView) {
            id = ButterKnife.findById(convertView, R.id.id);
            type = ButterKnife.findById(convertView, R.id.type);
            img = ButterKnife.findById(convertView, R.id.img);
            title = ButterKnife.findById(convertView, R.id.title);
            skinrun_value = ButterKnife.findById(convertView, R.id.skinrun_value);
        }

        TextView id;

        TextView type;

        TextView img;

        TextView title;

        TextView skinrun_value;

    }
}
