/*
 * Shows each SearchEntity's name in Android's built-in one-line list row, taking its rows from
 * AppBaseAdapter's dataList and reusing convertView when the list passes one in.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.SearchEntity;

import java.util.ArrayList;

/**
 * Search results (brands or products), one name a row.
 */
public class EffectProductAdapter extends AppBaseAdapter<SearchEntity> {

    public EffectProductAdapter(Activity context, ArrayList<SearchEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, since the list
            // adds the row itself.
            convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(StringUtils.formatString(dataList.get(position).getName()));
        return convertView;
    }
}
