/*
 * Binds EffectTestNewEntity rows to effect_test_item, showing a test value, a time, a status text,
 * and an image and description the user can tap. Row 0 is the baseline, with a fixed "00:00:00"
 * time and the base_value label. Later rows take their time from row 0's begin time and their text
 * from value_status combined with islipstick. Taps go through CLickHandler, which gives the host
 * EffectTestResultActivity a callback returning the tapped row's position and then asks it to pick
 * an image or edit the description. The adapter therefore has to be created with that activity.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.TimeUtils;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.tt.EffectTestResultActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.popuwindow.EffectTestAddDescriptionPopuWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class EffectTestNewEntityAdapter extends AppBaseAdapter<EffectTestNewEntity> {
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    EffectTestAddDescriptionPopuWindow addImgDescriptionPopWindow;

    public EffectTestNewEntityAdapter(Activity context, List<EffectTestNewEntity> data) {
        super(context, data);
        if (addImgDescriptionPopWindow == null){
            addImgDescriptionPopWindow = new EffectTestAddDescriptionPopuWindow();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final EffectTestNewEntity entity = dataList.get(position);
        Holder holder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.effect_test_item,
                    null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // Each branch sets all three layouts because rows are recycled. Status -1 and 0 show the
        // before layout, while 1 and any other value show the after layout. none_layout is hidden
        // in every case.
        if (entity.getUse_status() == -1) {
            holder.use_before_layout.setVisibility(View.VISIBLE);
            holder.use_after_layout.setVisibility(View.GONE);
            holder.none_layout.setVisibility(View.GONE);
        } else if (entity.getUse_status() == 0) {
            holder.use_before_layout.setVisibility(View.VISIBLE);
            holder.use_after_layout.setVisibility(View.GONE);
            holder.none_layout.setVisibility(View.GONE);
        } else if (entity.getUse_status() == 1) {
            holder.use_after_layout.setVisibility(View.VISIBLE);
            holder.use_before_layout.setVisibility(View.GONE);
            holder.none_layout.setVisibility(View.GONE);
        } else {
            holder.none_layout.setVisibility(View.GONE);
            holder.use_after_layout.setVisibility(View.VISIBLE);
            holder.use_before_layout.setVisibility(View.GONE);
        }

        // For example, 7.05 becomes "7.1%" or "7.0%" depending on floating-point rounding, with
        // the default locale's decimal separator.
        holder.effect_test_value.setText(String.format("%1.1f", entity.getTest_value()) + "%");

        if (position == 0) {
            holder.effect_test_time.setText("00:00:00");
            holder.effect_test_value_status.setText(ResourceUtils.getResourceString(activity, R.string.base_value));
        } else if (position > 0) {
            // content starts empty, so a value_status outside "1" to "4", or a null one, leaves
            // the label blank. islipstick equal to 1 picks the alternate wording, and "3" and "4"
            // produce identical text.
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
                    content =ResourceUtils.getResourceString(activity, R.string.continue_sock_water_);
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

            holder.effect_test_value_status.setText(content);
            // The row's time is whatever TimeUtils.getLeftTime returns for row 0's begin time and
            // this row's begin time, made into a string by concatenation.
            holder.effect_test_time.setText(TimeUtils.getLeftTime(dataList.get(0).getBegin_time(), entity.getBegin_time()) + "");
        }

        // loadImageSync fetches the change_img bitmap before returning, so the image is in place
        // when getView returns.
        holder.choose_img.setImageBitmap(ImageLoader.getInstance().loadImageSync(entity.getChange_img()));
        holder.et_description.setText(entity.getImg_description());

        // Each bind creates new handlers that replace the previous listeners. This way a recycled
        // row reports its current position instead of the one it was first inflated for.
        holder.choose_img.setOnClickListener(new CLickHandler(position));
        holder.et_description.setOnClickListener(new CLickHandler(position));


        EffectTestResultActivity activity = ((EffectTestResultActivity) this.activity);
        return convertView;

    }


    class Holder {

        View use_before_layout;
        View use_after_layout;
        View none_layout;

        TextView effect_test_time;
        TextView effect_test_value;
        TextView effect_test_value_status;
        ImageView choose_img;
        TextView et_description;

        public Holder(View convertView) {
            use_before_layout = ButterKnife.findById(convertView, R.id.use_before_layout);
            use_after_layout = ButterKnife.findById(convertView, R.id.use_after_layout);
            none_layout = ButterKnife.findById(convertView, R.id.none_layout);
            effect_test_time = ButterKnife.findById(convertView, R.id.effect_test_time);
            effect_test_value = ButterKnife.findById(convertView, R.id.effect_test_value);
            effect_test_value_status = ButterKnife.findById(convertView, R.id.effect_test_value_status);
            choose_img = ButterKnife.findById(convertView, R.id.choose_img);
            et_description = ButterKnife.findById(convertView, R.id.et_description);


        }
    }


    /**
     * Holds the row position captured at bind time for the image or description view it is
     * attached to.
     */
    class CLickHandler implements View.OnClickListener {
        int position;

        CLickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The cast requires the adapter's activity to be an EffectTestResultActivity; any
            // other host throws ClassCastException on the first tap.
            final EffectTestResultActivity effectTestResultActivity = ((EffectTestResultActivity) activity);
            // The callback is registered before the switch, so it already returns this row's
            // position when select or addImgDescription runs. Each tap replaces the callback set
            // by the previous tap.
            effectTestResultActivity.setOnChangePosition(new EffectTestResultActivity.IChangePostion() {
                @Override
                public int changPostion() {
                    return position;
                }
            });
            // Only the image and description ids are handled. A tap on any other view only
            // replaces the position callback.
            switch (v.getId()){
                case R.id.choose_img:
                    effectTestResultActivity.select(1);
                    break;
                case R.id.et_description:
                    // The description's current text is sent together with the constant 1, so an
                    // empty description sends an empty string.
                    TextView add_img_description = (TextView) v;
                    String content = add_img_description.getText().toString();
                    effectTestResultActivity.addImgDescription(1, content);

                    break;
            }
        }
    }
}
