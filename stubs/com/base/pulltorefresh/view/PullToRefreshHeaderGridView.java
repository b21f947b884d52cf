// Stand-in for the maker's pull-to-refresh library (com.base.pulltorefresh), which no registry
// serves. Written from the app's calls.
package com.base.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;


public class PullToRefreshHeaderGridView extends PullToRefreshAdapterViewBase<RefreshHeaderGridView> {

    public PullToRefreshHeaderGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RefreshHeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        RefreshHeaderGridView view = new RefreshHeaderGridView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
