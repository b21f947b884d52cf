/*
 * Lists the users who completed a training course, showing each one's avatar through Fresco,
 * nickname and how long ago they finished. It relies on AppBaseAdapter for dataList and
 * layoutInflater, and recycles rows through a holder kept in the view tag.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.PraiseJoinEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

//训练课程---完成训练的用户列表适配器
public class TrainCourseUserListAdapter extends AppBaseAdapter<PraiseJoinEntity> {

    public TrainCourseUserListAdapter(ArrayList<PraiseJoinEntity> data, Activity context) {
        super(context, data);
    }

    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    public static String type = "";

    public View getView(final int position, View convertView, ViewGroup parent) {
        final PraiseJoinEntity entity = dataList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.train_courst_join_user_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageUtils.frescoImageDisplay(viewHolder.author_pic,entity.getHeadimg());
        // The dateline goes through Long.valueOf and is turned into relative-time text by
        // humanmizeMillsTime. The phrase meaning "completed this training" is then appended.
        viewHolder.notice_time.setText(StringUtils.formatString(StringUtils.humanmizeMillsTime(Long.valueOf(entity.getDateline()))) + "完成了该训练");
        viewHolder.message_sender_name.setText(StringUtils.formatString(entity.getNickname()));
        return convertView;
    }

    class ViewHolder {

        SimpleDraweeView author_pic;
        TextView message_sender_name, notice_time;

        /**
         * Looks up the three child views once per inflated row.
         */
        public ViewHolder(View view) {
            author_pic = ButterKnife.findById(view, R.id.author_pic);
            message_sender_name = ButterKnife.findById(view, R.id.from_user); //消息发送者
            notice_time = ButterKnife.findById(view, R.id.notice_time);//通知时间
        }
    }
}
