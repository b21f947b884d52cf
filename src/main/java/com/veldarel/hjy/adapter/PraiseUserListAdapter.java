/*
 * Fills one row per PraiseJoinEntity: the avatar goes into a SimpleDraweeView through ImageUtils,
 * the nickname into from_user, and the dateline, read as a long and passed through
 * StringUtils.humanmizeMillsTime, into notice_time. The list and layoutInflater come from
 * AppBaseAdapter.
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

/**
 * Users who praised a post: avatar, nickname and when they praised it.
 */
public class PraiseUserListAdapter extends AppBaseAdapter<PraiseJoinEntity> {

    /**
     * The list comes first here but second in the super call, which takes the context first.
     */
    public PraiseUserListAdapter(ArrayList<PraiseJoinEntity> data, Activity context) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds every view, so only a new row is inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.train_courst_join_user_list_item, null);
        }
        PraiseJoinEntity entity = dataList.get(position);
        ImageUtils.frescoImageDisplay((SimpleDraweeView) ButterKnife.findById(convertView, R.id.author_pic), entity.getHeadimg());
        ((TextView) ButterKnife.findById(convertView, R.id.from_user)).setText(StringUtils.formatString(entity.getNickname()));
        ((TextView) ButterKnife.findById(convertView, R.id.notice_time)).setText(StringUtils.formatString(StringUtils.humanmizeMillsTime(Long.valueOf(entity.getDateline()))));
        return convertView;
    }
}
