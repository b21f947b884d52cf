package com.app.base.inits;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The base of the app's list adapters: rows come from dataList, shared with the screen that fills
 * it; subclasses write getView.
 */
public abstract class AppBaseAdapter<T> extends BaseAdapter {

	protected Activity activity;
	protected List<T> dataList;
	protected LayoutInflater layoutInflater;

	public AppBaseAdapter(Activity activity, List<T> dataList) {
		this.activity = activity;
		this.dataList = dataList;
		this.layoutInflater = LayoutInflater.from(activity);
	}

	public void setDatas(List<T> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
