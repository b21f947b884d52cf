/*
 * Binds a list of WriteExperienceRecord_ entries to one of three row layouts chosen from each
 * record's type field: a text description, a local image file shown through Fresco, or a
 * test-measurement row. getItemViewType maps the record type to a view-type index. getView uses
 * that same index to pick the layout to inflate and to know which holder class sits in a recycled
 * view's tag. A Fresco ControllerListener field logs the decoded image size, quality and aspect
 * ratio when a final image arrives.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.WriteExperienceRecord_;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.popuwindow.ImagePreviewPopuWindow;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import java.util.List;

public class NewEffectTestPreviewAdapter extends AppBaseAdapter<WriteExperienceRecord_> {

    public NewEffectTestPreviewAdapter(Activity context, List<WriteExperienceRecord_> dataList) {
        super(context, dataList);
    }

    private ImagePreviewPopuWindow imagePreviewPopuWindow;

    /**
     * Type 1 maps to 0 (text), 2 to 1 (image) and 3 to 2 (record). Any other type, for example 7,
     * falls back to 0 and renders as a text row. The result must stay below getViewTypeCount
     * because the list keeps recycled views per index.
     */
    @Override
    public int getItemViewType(int position) {
        WriteExperienceRecord_ _entity = dataList.get(position);
        switch (_entity.type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Must match the number of distinct indexes getItemViewType can return (0, 1 and 2), so the
     * ListView keeps a separate recycle pool for each layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView comes from the pool for the same view type. That is why each
        // branch's tag cast matches the holder created when that layout was inflated.
        int type = getItemViewType(position);
        final WriteExperienceRecord_ entity = dataList.get(position);
        RecordHolder holder = null;
        TextHolder textHolder = null;
        PicHolder picHolder = null;
        // Any exception while binding, such as a failed cast or a null field, is logged and the
        // view is still returned, so one bad record does not stop the rest of the list from
        // drawing.
        try {
            switch (type) {
                case 0:
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.effect_desc_item, null);
                        textHolder = new TextHolder(convertView);
                        convertView.setTag(textHolder);
                    } else {
                        textHolder = (TextHolder) convertView.getTag();
                    }
                    textHolder.item_description.setText(StringUtils.formatString(entity.content));
                    break;
                case 1:
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.effect_img_item, null);
                        picHolder = new PicHolder(convertView);
                        convertView.setTag(picHolder);
                    } else {
                        picHolder = (PicHolder) convertView.getTag();

                    }
                    EasyLog.e("测试图－－－－－－－－－－－》" + entity.content);
                    ImageUtils.frescoImageDisplay(picHolder.imgView, "file://" + entity.content, 480, 800);
                    break;
                case 2:
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.effect_record_item, null);
                        holder = new RecordHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (RecordHolder) convertView.getTag();
                    }

                    // Only the string "1" counts as a pre-use reading, shown on a brown background
                    // with the label "before use". Any other value, including null, is shown as
                    // after use on green.
                    if ("1".equals(entity.water_type)) {
                        holder.user_status_layout.setBackgroundColor(0xFF703E31);
                        holder.use_status_txt.setText("使用前");
                    } else {
                        holder.user_status_layout.setBackgroundColor(0xFF00A388);
                        holder.use_status_txt.setText("使用后");
                    }
                    holder.tv_time.setText(StringUtils.formatString(entity.test_time));
                    holder.tv_state.setText(StringUtils.formatString(entity.teststate));
                    // The raw water value is followed by a percent sign, so 42 is shown as "42%".
                    holder.tv_value.setText(entity.water + "%");
                    break;
            }
        } catch (Exception e) {
            EasyLog.e("适配器参数异常详情:---->" + e.toString());
        }

        return convertView;
    }

    /**
     * Each holder caches a row's child views, looked up once at inflation and kept in the row's
     * tag, so a recycled row is rebound without new lookups.
     */
    class TextHolder {
        TextView item_description;

        TextHolder(View itemView) {
            item_description = ButterKnife.findById(itemView, R.id.item_description);
        }
    }

    class PicHolder {
        SimpleDraweeView imgView;

        PicHolder(View itemView) {
            imgView = ButterKnife.findById(itemView, R.id.img_view);
        }
    }

    class RecordHolder {
        View user_status_layout;
        TextView use_status_txt;
        TextView tv_time;
        TextView tv_state;
        TextView tv_value;

        RecordHolder(View itemView) {
            tv_time = ButterKnife.findById(itemView, R.id.effect_test_time);
            tv_state = ButterKnife.findById(itemView, R.id.effect_test_value_status);
            tv_value = ButterKnife.findById(itemView, R.id.effect_test_value);
            user_status_layout = ButterKnife.findById(itemView, R.id.user_status_layout);
            use_status_txt = ButterKnife.findById(itemView, R.id.use_status_txt);
        }
    }

    /**
     * Fresco listener that, once the final image is set, logs its width, height, quality flags and
     * width-to-height ratio. It returns early when no ImageInfo is supplied.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(
                String id,
                @Nullable ImageInfo imageInfo,
                Animatable anim) {
            if (imageInfo == null) {
                return;
            }
            QualityInfo qualityInfo = imageInfo.getQualityInfo();
            FLog.e("Final image received! " +
                            "Size %d x %d",
                    "Quality level %d, good enough: %s, full quality: %s",
                    imageInfo.getWidth(),
                    imageInfo.getHeight(),
                    qualityInfo.getQuality(),
                    qualityInfo.isOfGoodEnoughQuality(),
                    qualityInfo.isOfFullQuality());

            float width = imageInfo.getWidth();
            float height = imageInfo.getHeight();
            // Both sides are floats, so the ratio keeps its fraction: 480 by 800 gives 0.6, where
            // integer division would give 0.
            float sizeRa = width / height;
            Log.e("Fresco", imageInfo.getWidth() + "," + imageInfo.getHeight() + "," + sizeRa);
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // Load failures are logged with the request id and the thrown cause.
            FLog.e(getClass(), throwable, "Error loading %s", id);
        }
    };
}
