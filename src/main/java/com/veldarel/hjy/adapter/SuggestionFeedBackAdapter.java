/*
 * Shows each feedback entry in the platform's two-line list item, with content in text1 and
 * dateline in text2, both passed through StringUtils.formatString. The list and layoutInflater
 * come from AppBaseAdapter.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.SuggestionFeedBackDataEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The user's feedback messages: the text, and below it the time it was sent.
 */
public class SuggestionFeedBackAdapter extends AppBaseAdapter<SuggestionFeedBackDataEntity> {

    /**
     * One shared SimpleDateFormat serves every caller, and it holds state while formatting, so
     * calls from several threads must not overlap.
     */
    public static SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SuggestionFeedBackAdapter(ArrayList<SuggestionFeedBackDataEntity> data, Activity context) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it; the list attaches the row itself.
            convertView = layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SuggestionFeedBackDataEntity entity = dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(StringUtils.formatString(entity.getContent()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(StringUtils.formatString(entity.getDateline()));
        return convertView;
    }
}
