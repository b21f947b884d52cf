/*
 * Binds EffectTestNewEntity rows to effect_test_item_new, showing a percentage value, a time and a
 * status text. use_status decides which of three layouts and a separator line are visible. Row 0
 * is the reference: its time is "00:00:00" with the base_value label. Every later row computes its
 * time against row 0's begin time and maps value_status and islipstick to a status string. Rows
 * are reused through a Holder stored in each view's tag.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.tt.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class EffectTestNewEntityAdapter_ extends AppBaseAdapter<EffectTestNewEntity> {
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

    public EffectTestNewEntityAdapter_(Activity context, List<EffectTestNewEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final EffectTestNewEntity entity = dataList.get(position);
        Holder holder;
        // A new row is inflated only when no recycled view is offered. A recycled view must carry
        // this adapter's Holder as its tag.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.effect_test_item_new,
                    null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // Each branch sets all four views so recycled rows keep nothing from their previous data.
        // Status -1 hides everything; 0 shows the before layout with the separator; 1 shows only
        // the after layout; any other value shows only none_layout.
        if (entity.getUse_status() == -1) {
            holder.use_before_layout.setVisibility(View.GONE);
            holder.use_after_layout.setVisibility(View.GONE);
            holder.none_layout.setVisibility(View.GONE);
            holder.seperate_line.setVisibility(View.GONE);
        } else if (entity.getUse_status() == 0) {
            holder.use_before_layout.setVisibility(View.VISIBLE);
            holder.seperate_line.setVisibility(View.VISIBLE);
            holder.use_after_layout.setVisibility(View.GONE);
            holder.none_layout.setVisibility(View.GONE);
        } else if (entity.getUse_status() == 1) {
            holder.use_after_layout.setVisibility(View.VISIBLE);
            holder.use_before_layout.setVisibility(View.GONE);
            holder.seperate_line.setVisibility(View.GONE);
            holder.none_layout.setVisibility(View.GONE);
        } else {
            holder.none_layout.setVisibility(View.VISIBLE);
            holder.use_after_layout.setVisibility(View.GONE);
            holder.use_before_layout.setVisibility(View.GONE);
            holder.seperate_line.setVisibility(View.GONE);

        }

        // A test value of 45.67 is shown as "45.7%", with the default locale's decimal separator.
        holder.effect_test_value.setText(String.format("%1.1f", entity.getTest_value()) + "%");

        // Row 0 never reads value_status or begin time. It always shows the fixed time and the
        // base_value text.
        if (position == 0) {
            holder.effect_test_time.setText("00:00:00");
            holder.effect_test_value_status.setText(ResourceUtils.getResourceString(activity, R.string.base_value));
        } else if (position > 0) {
            // Only value_status "1" to "4" write a status text, and any other value leaves it empty.
            // "3" and "4" map to the same strings. islipstick == 1 picks the alternate wording.
            // The constant-first equals tolerates a null status.
            holder.effect_test_value_status.setText("");
            if ("1".equals(entity.value_status)) {
                holder.effect_test_value_status.setText(entity.islipstick == 1 ? ResourceUtils.getResourceString(activity, R.string.keep_water_) : ResourceUtils.getResourceString(activity, R.string.sock_water));
            }

            if ("2".equals(entity.value_status)) {
                holder.effect_test_value_status.setText(entity.islipstick == 1 ? ResourceUtils.getResourceString(activity, R.string.continue_sock_water_) : ResourceUtils.getResourceString(activity, R.string.keep_water));
            }

            if ("3".equals(entity.value_status)) {
                holder.effect_test_value_status.setText(entity.islipstick == 1 ? ResourceUtils.getResourceString(activity, R.string.long_keep_water__) : ResourceUtils.getResourceString(activity, R.string.long_keep_water));
            }

            if ("4".equals(entity.value_status)) {
                holder.effect_test_value_status.setText(entity.islipstick == 1 ? ResourceUtils.getResourceString(activity, R.string.long_keep_water__) : ResourceUtils.getResourceString(activity, R.string.long_keep_water));
            }
            // The time is the result of TimeUtils.getLeftTime for row 0's begin time and this
            // row's begin time, turned into text by appending an empty string. It depends on the
            // list keeping the reference entry at index 0.
            holder.effect_test_time.setText(TimeUtils.getLeftTime(dataList.get(0).getBegin_time(), entity.getBegin_time()) + "");
        }

        return convertView;

    }


    /**
     * Caches the row's views, including the separator line, when the row is first inflated.
     */
    class Holder {

        View use_before_layout;
        View use_after_layout;
        View none_layout;
        View seperate_line;

        TextView effect_test_time;
        TextView effect_test_value;
        TextView effect_test_value_status;

        public Holder(View convertView) {
            use_before_layout = ButterKnife.findById(convertView, R.id.use_before_layout);
            use_after_layout = ButterKnife.findById(convertView, R.id.use_after_layout);
            none_layout = ButterKnife.findById(convertView, R.id.none_layout);
            effect_test_time = ButterKnife.findById(convertView, R.id.effect_test_time);
            effect_test_value = ButterKnife.findById(convertView, R.id.effect_test_value);
            effect_test_value_status = ButterKnife.findById(convertView, R.id.effect_test_value_status);
            seperate_line = ButterKnife.findById(convertView, R.id.seperate_line);

        }
    }

}
