package com.calravo.mhvp.core.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Shows items as a grid inside a list (such as an InnerListView, which can have a header): each
 * list row holds numColumns items side by side. Subclasses give the item count and item views;
 * getItem and getItemId take item positions.
 */
public abstract class GridViewWithHeaderBaseAdapter extends BaseAdapter {

    private final Context context;
    private int numColumns = 1;

    public GridViewWithHeaderBaseAdapter(Context context) {
        this.context = context;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        notifyDataSetChanged();
    }

    public abstract int getItemCount();

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /** Spaces two neighbouring cells of a row; colum is the index of the right one. No space by default. */
    protected void setPaddingAndMargin(View leftView, View rightView, int colum) {
    }

    @Override
    public int getCount() {
        return (getItemCount() + numColumns - 1) / numColumns;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout line = convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == numColumns
                ? (LinearLayout) convertView : null;
        if (line == null) {
            line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
        }
        View[] cells = new View[numColumns];
        for (int c = 0; c < numColumns; c++) {
            int position = row * numColumns + c;
            View old = line.getChildCount() > c ? line.getChildAt(c) : null;
            View cell;
            if (position < getItemCount()) {
                cell = getItemView(position, old == null || old.getVisibility() != View.VISIBLE ? null : old, line);
                cell.setVisibility(View.VISIBLE);
            } else {
                // The last row is filled up with empty cells so that its items keep their width.
                cell = old != null ? old : new View(context);
                cell.setVisibility(View.INVISIBLE);
            }
            if (cell != old) {
                if (old != null) {
                    line.removeViewAt(c);
                }
                line.addView(cell, c, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            cells[c] = cell;
            if (c > 0) {
                setPaddingAndMargin(cells[c - 1], cell, c);
            }
        }
        return line;
    }
}
