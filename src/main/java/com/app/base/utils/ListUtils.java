package com.app.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class ListUtils {

	/**
	 * Sizes a grid that sits inside a scrolling parent to the height of all its rows, each row as
	 * high as its tallest cell, plus the spacing between rows.
	 */
	public static void setListViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int columns = Math.max(gridView.getNumColumns(), 1);
		int rows = 0;
		int height = 0;
		for (int start = 0; start < adapter.getCount(); start += columns) {
			int rowHeight = 0;
			for (int i = start; i < Math.min(start + columns, adapter.getCount()); i++) {
				View item = adapter.getView(i, null, gridView);
				item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
			}
			height += rowHeight;
			rows++;
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = height + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
		gridView.setLayoutParams(params);
	}
}
