/*
 * Renders experience entries in a list, one row per entry, showing a thumbnail, the title, comment
 * and praise counts and the date. getView reuses recycled rows through a Holder kept in the row's
 * tag, so view lookups happen once per inflated row.
 */
package com.veldarel.hjy.tt.mask.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MaskTestDiaryDetailsEntityAdapter extends AppBaseAdapter<MaskTestExperienceEntity> {

    public MaskTestDiaryDetailsEntityAdapter(Activity context, ArrayList<MaskTestExperienceEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        MaskTestExperienceEntity model = dataList.get(position);
        if (convertView == null) {
            // Inflating with a null parent means the root layout params in the item XML are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.masktestdiarydetailsentity_adapter_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a Holder, since every row inflated above gets one set
            // as its tag before it is returned.
            holder = (Holder) convertView.getTag();
        }
        // Every field is rewritten on each call, so a reused row never shows values from the entry
        // it held before.
        ImageUtils.frescoImageDisplay(holder.img, model.thumb);
        holder.title.setText(StringUtils.formatString(model.title));
        holder.comment_count.setText(StringUtils.formatString(model.comment_count));
        holder.support_count.setText(StringUtils.formatString(model.praise_count));
        holder.test_time.setText(StringUtils.formatString(model.dateline));
        return convertView;
    }

    class Holder {
        TextView test_time;
        TextView support_count;
        TextView title;
        TextView comment_count;
        SimpleDraweeView img;

        public Holder(View convertView) {
            // The lookups are cast without a check, so each id must exist in the item layout with
            // the matching widget type.
            test_time = (TextView) ButterKnife.findById(convertView, R.id.test_time);
            support_count = (TextView) ButterKnife.findById(convertView, R.id.support_count);
            title = (TextView) ButterKnife.findById(convertView, R.id.title);
            img = (SimpleDraweeView) ButterKnife.findById(convertView, R.id.img);
            comment_count = (TextView) ButterKnife.findById(convertView, R.id.comment_count);
        }
    }
}
