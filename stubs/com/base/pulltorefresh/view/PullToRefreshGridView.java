// Stand-in for the maker's pull-to-refresh library (com.base.pulltorefresh), which no registry
// serves. Written from the app's calls.
package com.base.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView view = new GridView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
