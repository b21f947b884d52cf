// Stand-in for the maker's pull-to-refresh library (com.base.pulltorefresh), which no registry
// serves. Written from the app's calls: a GridView whose header views span the whole width above
// the grid cells. Each header takes one full row; the adapter is wrapped so that the header row
// is followed by empty cells up to the column count.
package com.base.pulltorefresh.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefreshHeaderGridView extends GridView {

    private final List<View> mHeaders = new ArrayList<>();
    private ListAdapter mAdapter;

    public RefreshHeaderGridView(Context context) {
        super(context);
    }

    public RefreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The app adds its header before it sets the adapter, which then counts it. */
    public void addHeaderView(View v) {
        mHeaders.add(v);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter == null ? null : new HeaderAdapter());
    }

    /** The adapter the app set, without the header rows. */
    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /** Lays its only child out across the full width of the grid, not only its column. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = RefreshHeaderGridView.this.getMeasuredWidth()
                    - RefreshHeaderGridView.this.getPaddingLeft() - RefreshHeaderGridView.this.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int shift = RefreshHeaderGridView.this.getPaddingLeft() - left;
            if (shift != 0) {
                offsetLeftAndRight(shift);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    private class HeaderAdapter extends BaseAdapter {

        HeaderAdapter() {
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            return mHeaders.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int h = headerCells();
            return position < h ? null : mAdapter.getItem(position - h);
        }

        @Override
        public long getItemId(int position) {
            int h = headerCells();
            return position < h ? -1 : mAdapter.getItemId(position - h);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int h = headerCells();
            return position >= h && mAdapter.isEnabled(position - h);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int h = headerCells();
            if (position < h) {
                return IGNORE_ITEM_VIEW_TYPE;
            }
            return mAdapter.getItemViewType(position - h);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int h = headerCells();
            if (position >= h) {
                return mAdapter.getView(position - h, convertView, parent);
            }
            int row = position / columns();
            if (position % columns() == 0) {
                View header = mHeaders.get(row);
                if (header.getParent() instanceof FullWidthLayout) {
                    return (View) header.getParent();
                }
                FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                holder.addView(header);
                return holder;
            }
            // The other cells of a header row keep the row's height but show nothing.
            View filler = new View(parent.getContext());
            filler.setVisibility(INVISIBLE);
            View header = mHeaders.get(row);
            filler.setMinimumHeight(header.getMeasuredHeight());
            return filler;
        }
    }
}
