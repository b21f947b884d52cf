/*
 * Lists effect test records, one row each showing the water value as a percentage, the test time
 * and the water type, and reuses recycled row views through a Holder stored as the view's tag.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.EffectTestRecordEntity;
import com.veldarel.hjy.tt.R;

import java.util.List;

public class EffectTestAnalysisAdapter extends AppBaseAdapter<EffectTestRecordEntity> {

    public EffectTestAnalysisAdapter(Activity context,
            List<EffectTestRecordEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EffectTestRecordEntity entity = dataList.get(position);

        Holder holder = null;
        // A new row is inflated only when none is recycled; otherwise the Holder saved in the tag
        // is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.effect_test_analysis_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The value is shown to one decimal place followed by a percent sign, e.g. 45.67 becomes
        // "45.7%".
        holder.effect_test_value.setText(String.format("%1.1f", Float.valueOf(entity.water)) + "%");
        holder.effect_test_time.setText(StringUtils.formatString(entity.test_time));
        holder.effect_test_value_status.setText(StringUtils.formatString(entity.water_type));

        return convertView;
    }
    
    /**
     * Row view references, found once when the row is inflated.
     */
    class Holder {
        TextView effect_test_time;
        TextView effect_test_value;
        View none_layout;
        TextView effect_test_value_status;

        public Holder(View convertView) {
            none_layout = ButterKnife.findById(convertView, R.id.none_layout);
            effect_test_time = ButterKnife.findById(convertView, R.id.effect_test_time);
            effect_test_value = ButterKnife.findById(convertView, R.id.effect_test_value);
            effect_test_value_status= ButterKnife.findById(convertView, R.id.effect_test_value_status);
        }
    }

}
