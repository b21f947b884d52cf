// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base), which
// no registry serves. Written from the app's calls: added to a RecyclerView as a touch listener,
// it reports taps on the child views that a BaseViewHolder registered with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Reports a single tap on a registered child view of a BaseViewHolder by watching the
 * RecyclerView's touches with a GestureDetector. Unlike the library's listener, this stub gives
 * the touched child no pressed feedback while the finger is down.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mDetector;
    private RecyclerView mRecyclerView;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    return dispatchTap(ev);
                }
            });
        }
        mDetector.onTouchEvent(e);
        return false;
    }

    private boolean dispatchTap(MotionEvent e) {
        View item = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (item == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(item);
        if (!(holder instanceof BaseViewHolder)) {
            return false;
        }
        BaseViewHolder h = (BaseViewHolder) holder;
        Rect rect = new Rect();
        for (int id : h.getChildClickViewIds()) {
            View child = h.getView(id);
            if (child == null || !child.isShown()) {
                continue;
            }
            child.getDrawingRect(rect);
            mRecyclerView.offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                onSimpleItemChildClick((BaseQuickAdapter) mRecyclerView.getAdapter(), child, h.getAdapterPosition());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
