/*
 * Binds JoinUsers records into rows showing an avatar, a date, a nickname, a remark and one text
 * line per answer. Null entries and entries whose id is -1 get the empty_view layout instead, so
 * the list mixes two layouts. A view is reused as a record row only when its tag is this adapter's
 * ViewHolder.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class AllTestApplyRecordsListAdapter extends AppBaseAdapter<JoinUsers> {
    public static String type = "";

    public AllTestApplyRecordsListAdapter(ArrayList<JoinUsers> list, Activity context) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final JoinUsers entity = dataList.get(position);
        // A null entry always gets a freshly inflated empty_view, whatever convertView holds.
        if (entity == null) {
            convertView = layoutInflater.inflate(R.layout.empty_view, null);
            return convertView;
        }
        // An id of -1 sends the entry to the empty layout, just like a null entry.
        if (dataList.size() != 0 && entity.id!=-1) {
            ViewHolder holder;
            // The instanceof test rejects recycled empty_view rows, which this adapter never tags,
            // so they are replaced by a newly inflated record row.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = layoutInflater.inflate(R.layout.all_test_apply_join_user_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (entity == null) {
                return convertView;
            } else {
                // An exception anywhere below is swallowed and leaves the row partly filled. For
                // example, a null answers list stops binding after the remark has been set.
                try {
                    ImageUtils.frescoImageDisplay(holder.author_pic, StringUtils.formatString(entity.head_img));
                    holder.notice_time.setText(StringUtils.formatString(entity.getDateline()));
                    holder.message_sender_name.setText(StringUtils.formatString(entity.getNickname()));
                    holder.remark.setText(StringUtils.formatString(entity.remark));
                    // A recycled row still holds the previous record's answer views; without
                    // clearing them, answers would pile up across binds.
                    holder.answers_layout.removeAllViews();
                    for (String answer : entity.answers) {
                        // Each answer gets a new grey (0xff999999) 14sp TextView with its text
                        // trimmed.
                        TextView answerTxtView = new TextView(activity);
                        answerTxtView.setText(StringUtils.formatString(answer).trim());
                        answerTxtView.setTextColor(0xff999999);
                        answerTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        holder.answers_layout.addView(answerTxtView);
                    }
                } catch (Exception e) {

                }
            }
        } else {
            EasyLog.e("init empty view....");
            convertView = layoutInflater.inflate(R.layout.empty_view, null);
        }

        return convertView;
    }


    /**
     * Holds the record row's children; message_sender_name is looked up from R.id.from_user.
     */
    class ViewHolder {
        SimpleDraweeView author_pic;
        TextView message_sender_name;
        TextView notice_time;
        TextView remark;
        LinearLayout answers_layout;

        public ViewHolder(View convertView) {
            author_pic = ButterKnife.findById(convertView, R.id.author_pic);
            message_sender_name = ButterKnife.findById(convertView, R.id.from_user);
            notice_time = ButterKnife.findById(convertView, R.id.notice_time);
            remark = ButterKnife.findById(convertView, R.id.remark);
            answers_layout = ButterKnife.findById(convertView, R.id.answers_layout);
        }
    }
}
