/*
 * Renders a read-only list of EffectTestNewEntity results from effect_test_preview_item, with
 * value, time, status, an optional image and an optional description per row. Row 0 is the
 * baseline with a fixed time and the base_value label. Later rows show reTestTime when it is set,
 * and otherwise a time computed from row 0's begin time. Divider visibility depends on whether the
 * row has an image and whether it is the last row, and the last-row step runs after the image step
 * so it can override it. Tapping an image opens it in a popup that is created once and shared by
 * all rows.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.popuwindow.ImagePreviewPopuWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EffectTestPreviewAdapter extends AppBaseAdapter<EffectTestNewEntity> {
    private ImagePreviewPopuWindow imagePreviewPopuWindow;

    public EffectTestPreviewAdapter(Activity activity, List<EffectTestNewEntity> dataList) {
        super(activity, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The Holder is resolved before the entity is read. A recycled view must carry this
        // adapter's Holder as its tag.
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.effect_test_preview_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final EffectTestNewEntity entity = dataList.get(position);
        // A value of 3.0 is shown as "3.0%", with the default locale's decimal separator.
        holder.tv_value.setText(String.format("%1.1f", entity.getTest_value()) + "%");


        if (position == 0) {
            holder.tv_time.setText("00:00:00");
            holder.tv_state.setText(ResourceUtils.getResourceString(activity, R.string.base_value));
        } else if (position > 0) {
            // Status text starts empty and is set only for value_status "1" to "4", with "3" and
            // "4" mapping to the same strings. islipstick equal to 1 selects the alternate
            // wording, and the result passes through StringUtils.formatString.
            String content = "";
            if ("1".equals(entity.value_status)) {
                if (entity.islipstick == 1) {
                    content = ResourceUtils.getResourceString(activity, R.string.keep_water_);
                } else {
                    content = ResourceUtils.getResourceString(activity, R.string.sock_water);
                }
            }

            if ("2".equals(entity.value_status)) {
                if (entity.islipstick == 1) {
                    content = ResourceUtils.getResourceString(activity, R.string.continue_sock_water_);
                } else {
                    content = ResourceUtils.getResourceString(activity, R.string.keep_water);
                }
            }

            if ("3".equals(entity.value_status)) {
                if (entity.islipstick == 1) {
                    content = ResourceUtils.getResourceString(activity, R.string.long_keep_water__);
                } else {
                    content = ResourceUtils.getResourceString(activity, R.string.long_keep_water);
                }
            }

            if ("4".equals(entity.value_status)) {
                if (entity.islipstick == 1) {
                    content = ResourceUtils.getResourceString(activity, R.string.long_keep_water__);
                } else {
                    content = ResourceUtils.getResourceString(activity, R.string.long_keep_water);
                }
            }

            holder.tv_state.setText(StringUtils.formatString(content));
            // A non-blank reTestTime is shown as-is. Otherwise the time comes from
            // TimeUtils.getLeftTime with row 0's begin time and this row's begin time.
            if (StringUtils.isBlank(entity.reTestTime)){
                holder.tv_time.setText(TimeUtils.getLeftTime(dataList.get(0).getBegin_time(), entity.getBegin_time()) + "");
            }else {
                holder.tv_time.setText(entity.reTestTime + "");
            }

        }


        // A blank change_img hides the image and both dividers. Otherwise the image and
        // divider_view are shown and displayImage loads the picture into imgView.
        if (StringUtils.isBlank(entity.getChange_img())) {
            holder.imgView.setVisibility(View.GONE);
            holder.divider_view.setVisibility(View.GONE);
            holder.divider_view_small.setVisibility(View.GONE);
        } else {
            holder.imgView.setVisibility(View.VISIBLE);
            holder.divider_view.setVisibility(View.VISIBLE);
            holder.divider_view_small.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(entity.getChange_img(), holder.imgView);
        }


        if (StringUtils.isBlank(entity.getImg_description())) {
            holder.tv_description.setVisibility(View.GONE);
        } else {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.tv_description.setText(entity.getImg_description());
        }

        // This step comes after the image step, so on the last row it overrides it. For example,
        // in a 3-row list, row 2 with an image hides divider_view and divider_view_ and shows
        // divider_view_small. Other rows keep divider_view_small hidden.
        if (position == dataList.size() - 1) {
            holder.divider_view_.setVisibility(View.GONE);
            holder.divider_view.setVisibility(View.GONE);
            holder.divider_view_small.setVisibility(View.VISIBLE);
        } else {
            holder.divider_view_.setVisibility(View.VISIBLE);
        }


        holder.tv_description.setText(entity.getImg_description());
        // The listener captures this bind's entity, so a recycled row opens its current image. The
        // popup is built on the first tap and reused afterwards.
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePreviewPopuWindow == null){
                    imagePreviewPopuWindow = new ImagePreviewPopuWindow();
                }
                imagePreviewPopuWindow.show(activity,entity.getChange_img());
            }
        });
        return convertView;
    }


    /**
     * Maps the preview fields to the row's ids; for example, tv_time reads effect_test_time and
     * tv_state reads effect_test_value_status.
     */
    class Holder {
        TextView tv_time;
        TextView tv_state;
        TextView tv_value;
        TextView tv_description;
        ImageView imgView;

        View divider_view;
        View divider_view_;
        View divider_view_small;


        Holder(View view) {
            tv_time = ButterKnife.findById(view, R.id.effect_test_time);
            tv_state = ButterKnife.findById(view, R.id.effect_test_value_status);
            tv_value = ButterKnife.findById(view, R.id.effect_test_value);
            tv_description = ButterKnife.findById(view, R.id.item_description);
            imgView = ButterKnife.findById(view, R.id.item_img);


            divider_view = ButterKnife.findById(view, R.id.divider_view);
            divider_view_ = ButterKnife.findById(view, R.id.divider_view_);
            divider_view_small = ButterKnife.findById(view, R.id.divider_view_small);

        }
    }

}
