/*
 * Binds ActivityDataEntity items into circle_data_item rows. Each row shows a content image, an
 * avatar, a user-type badge, a nickname, a title, comment and praise counts and a join count. Rows
 * slide in from alternating sides. Inflated views are reused through a ViewHolder kept in the
 * view's tag, so each child lookup happens once per inflated row.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ActivityDataListAdapter_ extends AppBaseAdapter<ActivityDataEntity> {
    public static String type = "";
    SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ActivityDataListAdapter_(ArrayList<ActivityDataEntity> list, Activity c) {
        super(c, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ActivityDataEntity entity = dataList.get(position);
        ViewHolder holder;
        // Only one layout is used, so a recycled view is taken to carry this adapter's ViewHolder
        // tag without checking.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.circle_data_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions (0, 2, 4…) get left_in and odd ones get right_in. The animation is
        // attached on every bind, recycled views included.
        if (position % 2 == 0) {
            convertView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_in));
        } else {
            convertView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.right_in));
        }

        ImageUtils.frescoImageDisplay(holder.iv_content, StringUtils.formatString(entity.getImg()));
        ImageUtils.frescoImageDisplay(holder.user_img, entity.getHeadimg());
        int uerId = BaseFragment.getUserTypeId(entity.getGroupid());
        holder.user_type.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + uerId));
        holder.user_nickname.setText(StringUtils.formatString(entity.getNickname()));
        holder.tv_content.setText(StringUtils.formatString(entity.getTitle()));
        // Counts are wrapped in full-width brackets, e.g. a comment count of 12 shows "（12）".
        holder.comment_count.setText(StringUtils.formatString("（" + entity.getComment_count() + "）"));
        holder.parise_count.setText(StringUtils.formatString("（" + entity.getPraise_count() + "）"));
        // Concatenating with "" turns the join count into plain text without brackets, e.g. 5
        // shows "5".
        holder.tv_count.setText(StringUtils.formatString("" + entity.getJoincount()));
        return convertView;
    }

    /**
     * Caches the children of circle_data_item, looked up once when the row is inflated.
     */
    static class ViewHolder {
        SimpleDraweeView user_img;
        ImageView user_type;
        TextView user_nickname;
        SimpleDraweeView iv_content;
        TextView tv_content;
        TextView comment_count;
        TextView parise_count;
        ImageView comment_count_iv;
        ImageView parise_count_iv;
        TextView tv_count;

        public ViewHolder(View convertView) {
            user_img = ButterKnife.findById(convertView, R.id.user_img);
            user_type = ButterKnife.findById(convertView, R.id.user_type);
            user_nickname = ButterKnife.findById(convertView, R.id.user_nickname);
            iv_content = ButterKnife.findById(convertView, R.id.iv_content);
            tv_content = ButterKnife.findById(convertView, R.id.tv_content);
            comment_count = ButterKnife.findById(convertView, R.id.comment_count);
            parise_count = ButterKnife.findById(convertView, R.id.parise_count);
            comment_count_iv = ButterKnife.findById(convertView, R.id.comment_count_iv);
            parise_count_iv = ButterKnife.findById(convertView, R.id.parise_count_iv);
            tv_count = ButterKnife.findById(convertView, R.id.tv_count);

        }
    }
}
