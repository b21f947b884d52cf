/*
 * Renders mask test history rows from MaskTestCountEntity: product name, subtitle, fit value, test
 * duration, image, and a day/time header that collapses for consecutive rows on the same day.
 * Views are inflated once per recycled row and cached in a Holder stored in the view's tag. One
 * row button opens a retest popup keyed by fid; the other starts NewEffectTestDiscussActivity with
 * objid as a long.
 */
package com.veldarel.hjy.tt.mask.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.tt.NewEffectTestDiscussActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.popuwindow.PopupEffectTestHistotyDetailWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MaskTestCountEntityAdapter extends AppBaseAdapter<MaskTestCountEntity> {

    public MaskTestCountEntityAdapter(Activity c, ArrayList<MaskTestCountEntity> list) {
        super(c, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // dataList, layoutInflater and activity are inherited from AppBaseAdapter.
        final MaskTestCountEntity entity = dataList.get(position);
        Holder holder;
        // A new row is inflated and its Holder stored as the tag, while a recycled row reuses its
        // Holder; every view below is therefore set on each call, or values from the row it last
        // showed would remain.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.masktestcountentity_adapter_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.skinrun_value.setText("适配度:" + entity.skinrun_value);
        holder.title.setText(entity.product_name);//标题
        holder.sub_title.setText(entity.title);//副标题
        // Two parts means [0] is the day and [1] is the time. Any other length shows only element
        // 0.
        if (entity.dateline.length == 2) {
            holder.test_time.setText(entity.dateline[0]);
            holder.test_time_hh_ss.setText(entity.dateline[1]);
            // The first row always shows the full day in test_time and the time in
            // test_time_hh_ss.
            if (position == 0) {
                holder.test_time.setVisibility(View.VISIBLE);
                holder.test_time_hh_ss.setVisibility(View.VISIBLE);
                holder.test_time.setTextSize(16);
                holder.test_time.setTextColor(0xff363d4d);
                holder.test_time.setText("" + entity.dateline[0]);
                holder.test_time_hh_ss.setText(entity.dateline[1]);
            } else {
                // Rows are grouped by day against the row above: with rows [D1,T1] then [D1,T2],
                // the second row shows only T2, in gray at size 15, with the second field hidden;
                // a row starting with D2 shows the full dark header again.
                String[] datelines = dataList.get(position - 1).dateline;
                if (entity.dateline[0].equals(datelines[0])) {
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
        } else {
            // A single-part dateline shows element 0 with the header styling; an empty or null
            // dateline throws here.
            holder.test_time_hh_ss.setVisibility(View.GONE);
            holder.test_time.setTextSize(16);
            holder.test_time.setTextColor(0xff363d4d);
            holder.test_time.setText(entity.dateline[0]);
        }
        // Listeners are reassigned on every bind so they capture this row's entity rather than the
        // row the recycled view showed last.
        holder.go_test_for_production.setOnClickListener(new View.OnClickListener() {//再测一次
            @Override
            public void onClick(View v) {
                // The popup opens only when fid is set, and it receives fid and the subtitle.
                if (!"".equals(entity.fid) && entity.fid != null) {
                    PopupEffectTestHistotyDetailWindow popuwindow = new PopupEffectTestHistotyDetailWindow();
                    popuwindow.show(activity, entity.fid,entity.title);
                }
            }
        });

        holder.go_look_test_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(entity.objid) && entity.objid != null) {
                    Bundle bundle = new Bundle();
                    // objid must be a decimal number; Long.valueOf throws otherwise.
                    bundle.putLong("id", Long.valueOf(entity.objid));
                    Intent intent = new Intent(activity, NewEffectTestDiscussActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left); // 增加动画
                }
            }
        });
        holder.total_time.setText("测试时长:" + entity.total_time);
        ImageUtils.frescoImageDisplay(holder.img, entity.img);
        // The record button shows only when both img and title are non-blank; the presenter sets
        // both to empty when experience is an array.
        if (StringUtils.isBlank(entity.img) || StringUtils.isBlank(entity.title)) {
            holder.go_look_test_record.setVisibility(View.GONE);
        } else {
            holder.go_look_test_record.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class Holder {
        TextView test_time;
        TextView test_time_hh_ss;
        TextView total_time;

        SimpleDraweeView img;
        TextView title;
        TextView sub_title;
        TextView skinrun_value;//适配度
        View go_test_for_production;
        View go_look_test_record;

        /**
         * Looks up each child once per inflated row; the ids must exist in
         * masktestcountentity_adapter_item, or the fields stay null.
         */
        public Holder(View view) {
            test_time = ButterKnife.findById(view, R.id.test_time);
            test_time_hh_ss = ButterKnife.findById(view, R.id.test_time_hh_ss);

            total_time = ButterKnife.findById(view, R.id.total_time);

            img = ButterKnife.findById(view, R.id.img);
            title = ButterKnife.findById(view, R.id.title);
            sub_title = ButterKnife.findById(view, R.id.sub_title);
            skinrun_value = ButterKnife.findById(view, R.id.skinrun_value);

            go_test_for_production = ButterKnife.findById(view, R.id.go_test_for_production);
            go_look_test_record = ButterKnife.findById(view, R.id.go_look_test_record);

        }
    }
}
