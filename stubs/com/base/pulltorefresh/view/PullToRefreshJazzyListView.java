// Stand-in for the maker's pull-to-refresh library (com.base.pulltorefresh), which no registry
// serves. Written from the app's calls.
package com.base.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import com.twotoasters.jazzylistview.JazzyListView;

public class PullToRefreshJazzyListView extends PullToRefreshAdapterViewBase<JazzyListView> {

    public PullToRefreshJazzyListView(Context context) {
        super(context);
    }

    public PullToRefreshJazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected JazzyListView createRefreshableView(Context context, AttributeSet attrs) {
        JazzyListView view = new JazzyListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
