/*
 * Builds rows from the mymsg_support_item layout, hiding its avatar, user type and reply parts
 * when a row is inflated, then fills each row with the message text and its humanized time from
 * the entity at that position.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.MyMessageEntity;
import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

/**
 * System messages: the text and how long ago it came.
 */
public class MyMessageAdapter extends AppBaseAdapter<MyMessageEntity> {

    public MyMessageAdapter(ArrayList<MyMessageEntity> data, Activity context) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mymsg_support_item, null);
            // Hidden only when a row is first made; recycled rows stay hidden because getView
            // never shows these parts again.
            ButterKnife.findById(convertView, R.id.author_pic).setVisibility(View.GONE);
            ButterKnife.findById(convertView, R.id.iv_usertype).setVisibility(View.GONE);
            ButterKnife.findById(convertView, R.id.comment_repaly).setVisibility(View.GONE);
        }
        // Entities come from AppBaseAdapter's dataList, one per row, in list order.
        MyMessageEntity entity = dataList.get(position);
        ((TextView) ButterKnife.findById(convertView, R.id.comment_content)).setText(StringUtils.formatString(entity.getFcontent()));
        ((TextView) ButterKnife.findById(convertView, R.id.notice_time)).setText(StringUtils.humanmizeTimeSeconds(entity.getDateline()));
        return convertView;
    }
}
