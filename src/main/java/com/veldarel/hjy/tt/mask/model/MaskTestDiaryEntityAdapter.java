/*
 * Renders diary rows in a list that groups entries by day. Each row shows its dateline; a two-part
 * dateline prints the date only when it differs from the previous row's date. Each row also shows
 * the thumbnail and title taken from the experience map. Rows reuse a Holder kept in the recycled
 * view's tag, so the view lookups run once per inflated view.
 */
package com.veldarel.hjy.tt.mask.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class MaskTestDiaryEntityAdapter extends AppBaseAdapter<MaskTestDiaryEntity> {
      public MaskTestDiaryEntityAdapter(Activity context, ArrayList<MaskTestDiaryEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MaskTestDiaryEntity entity = dataList.get(position);
        Holder holder;
        // A new view is inflated only when the list has none to recycle; its Holder is stored in
        // the tag and read back on reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.masktestdiaryentity_adapter_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A one-part dateline is shown as a plain date heading in the 16sp style, with the time
        // text emptied.
        if (entity.dateline.length == 1) {
            holder.test_time.setVisibility(View.VISIBLE);
            holder.test_time.setTextSize(16);
            holder.test_time.setTextColor(0xff363d4d);
            holder.test_time.setText(entity.dateline[0]);
            holder.test_time_hh_ss.setText("");
        }
        if (entity.dateline.length == 2) {
            holder.test_time.setText(entity.dateline[0]);
            holder.test_time_hh_ss.setText(entity.dateline[1]);
            // The first row has no predecessor, so it always shows both date and time.
            if (position == 0) {
                holder.test_time.setVisibility(View.VISIBLE);
                holder.test_time_hh_ss.setVisibility(View.VISIBLE);
                holder.test_time.setTextSize(16);
                holder.test_time.setTextColor(0xff363d4d);

                holder.test_time.setText("" + entity.dateline[0]);
                holder.test_time_hh_ss.setText(entity.dateline[1]);
            } else {
                // Compares the date with the row above. For datelines ["D1","T1"] then
                // ["D1","T2"], the second row hides test_time_hh_ss and shows "T2" alone in
                // test_time in the 15sp style, so all of a day's entries share one date heading. A
                // new date such as ["D2","T3"] brings back the full 16sp layout.
                String[] pre = dataList.get(position - 1).dateline;
                if (entity.dateline[0].equals(pre[0])) {
                    holder.test_time.setVisibility(View.VISIBLE);
                    holder.test_time_hh_ss.setVisibility(View.GONE);
                    holder.test_time.setTextSize(15);
                    holder.test_time.setTextColor(0xff999999);
                    holder.test_time.setText(entity.dateline[1]);
                } else {
                    holder.test_time.setVisibility(View.VISIBLE);
                    holder.test_time_hh_ss.setVisibility(View.VISIBLE);
                    holder.test_time.setTextSize(16);
                    holder.test_time.setTextColor(0xff363d4d);
                    holder.test_time.setText("" + entity.dateline[0]);
                    holder.test_time_hh_ss.setText(entity.dateline[1]);
                }
            }

        }

        // A missing "thumb" or "title" key becomes an empty string, which is still passed to
        // ImageUtils and to the TextView.
        if (entity.experience != null && entity.experience instanceof LinkedTreeMap) {
            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) entity.experience;
            String img = linkedTreeMap.get("thumb") != null ? linkedTreeMap.get("thumb").toString() : "";
            ImageUtils.frescoImageDisplay(holder.img, img);
            String title = linkedTreeMap.get("title") != null ? linkedTreeMap.get("title").toString() : "";
            holder.title.setText(title);
        }
        return convertView;
    }

    static class Holder {
        TextView title, total_time, test_time, test_time_hh_ss;
        SimpleDraweeView img;

        public Holder(View convertView) {
            title = ButterKnife.findById(convertView, R.id.title);
            img = ButterKnife.findById(convertView, R.id.img);
            test_time = ButterKnife.findById(convertView, R.id.test_time);
            test_time_hh_ss = ButterKnife.findById(convertView, R.id.test_time_hh_ss);
            total_time = ButterKnife.findById(convertView, R.id.total_time);
        }
    }

}
