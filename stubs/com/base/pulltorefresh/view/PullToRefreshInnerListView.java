// Stand-in for the maker's pull-to-refresh library (com.base.pulltorefresh), which no registry
// serves. Written from the app's calls.
package com.base.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import com.calravo.mhvp.core.InnerListView;

public class PullToRefreshInnerListView extends PullToRefreshAdapterViewBase<InnerListView> {

    public PullToRefreshInnerListView(Context context) {
        super(context);
    }

    public PullToRefreshInnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected InnerListView createRefreshableView(Context context, AttributeSet attrs) {
        InnerListView view = new InnerListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
