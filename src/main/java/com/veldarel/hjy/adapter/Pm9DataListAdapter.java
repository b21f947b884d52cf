/*
 * Plain BaseAdapter over a list of entities: each row is a bare TextView whose text is
 * String.valueOf of the entity, and each item's id is its position.
 */
package com.veldarel.hjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldarel.hjy.entitiy.Pm9HistoryDataEntity;

import java.util.ArrayList;

/**
 * Past pm9 events, one a row.
 */
public class Pm9DataListAdapter extends BaseAdapter {

    private ArrayList<Pm9HistoryDataEntity> arrayList;
    private Context context;

    public Pm9DataListAdapter(ArrayList<Pm9HistoryDataEntity> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing on size.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        // String.valueOf calls the entity's toString, so the row text is whatever that gives; a
        // null entry shows as "null".
        textView.setText(String.valueOf(arrayList.get(position)));
        return textView;
    }
}
