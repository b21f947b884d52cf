/*
 * Binds each EffectTestNewEntity to a row inflated from effect_test_new_item and reuses rows
 * through a Holder kept in the view's tag. getView chooses which of two layouts to show from
 * use_status, colors the row background, formats the test value as a percentage, and fills a time
 * label and a status label. The first row is the reference: it always shows "00:00:00", and every
 * later row's time is computed against its begin time.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.tt.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class EffectTestNewAdapter extends AppBaseAdapter<EffectTestNewEntity> {
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

    public EffectTestNewAdapter(Activity context, List<EffectTestNewEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int phColor = R.color.black_ph;

        final EffectTestNewEntity entity = dataList.get(position);
        Holder holder;
        // A null convertView gets a new row with its Holder stored as the tag. Otherwise the tag
        // is read back, so any recycled view passed in must have been built by this adapter.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.effect_test_new_item,
                    null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // Each branch sets both layouts because rows are recycled and would otherwise keep the
        // previous row's state. Status 0 shows only the before layout, 1 shows only the after
        // layout, and -1 or any other value hides both.
        if (entity.getUse_status() == -1) {
            holder.use_before_layout.setVisibility(View.GONE);
            holder.use_after_layout.setVisibility(View.GONE);
        } else if (entity.getUse_status() == 0) {
            holder.use_before_layout.setVisibility(View.VISIBLE);
            holder.use_after_layout.setVisibility(View.GONE);
        } else if (entity.getUse_status() == 1) {
            holder.use_after_layout.setVisibility(View.VISIBLE);
            holder.use_before_layout.setVisibility(View.GONE);
        } else {
            holder.use_after_layout.setVisibility(View.GONE);
            holder.use_before_layout.setVisibility(View.GONE);
        }

        // 颜色区别
        if (entity.getUse_status() == 0) {
            holder.view_test_bg.setBackgroundColor(activity.getResources().getColor(R.color.black_ph));
        } else {
            holder.view_test_bg.setBackgroundColor(activity.getResources().getColor((position % 2 == 0) ? R.color.font_blue_black : phColor));
        }


        // A test value of 12.34 renders as "12.3%". The decimal separator follows the default
        // locale.
        holder.effect_test_value.setText(String.format("%1.1f", entity.getTest_value()) + "%");

        if (position == 0) {
            holder.effect_test_time.setText("00:00:00");
            // The first row falls back to the base_value string when water_type_name is blank.
            holder.effect_test_value_status.setText(StringUtils.isBlank(entity.water_type_name) ? ResourceUtils.getResourceString(activity, R.string.base_value) : entity.water_type_name);
        } else if (position > 0) {
            // Later rows pass the first row's begin time and their own to TimeUtils.getLeftTime,
            // and appending an empty string turns the result into text.
            holder.effect_test_time.setText(TimeUtils.getLeftTime(dataList.get(0).getBegin_time(), entity.getBegin_time()) + "");
            holder.effect_test_value_status.setText(StringUtils.formatString(entity.water_type_name));
        }

        return convertView;

    }


    /**
     * Caches the row's child views once at inflation, so rebinding a recycled row does not search
     * the view tree again.
     */
    class Holder {
        View use_before_layout;
        View use_after_layout;
        View view_test_bg;

        TextView effect_test_time;
        TextView effect_test_value;
        TextView effect_test_value_status;

        public Holder(View convertView) {
            use_before_layout = ButterKnife.findById(convertView, R.id.use_before_layout);
            use_after_layout = ButterKnife.findById(convertView, R.id.use_after_layout);
            view_test_bg = ButterKnife.findById(convertView, R.id.view_test_bg);
            effect_test_time = ButterKnife.findById(convertView, R.id.effect_test_time);
            effect_test_value = ButterKnife.findById(convertView, R.id.effect_test_value);
            effect_test_value_status = ButterKnife.findById(convertView, R.id.effect_test_value_status);

        }
    }

}
