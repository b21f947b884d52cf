// Stand-in for the maker's pull-to-refresh library (com.base.pulltorefresh), which no registry
// serves. Written from the app's calls.
package com.base.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
        // As in the list stand-in, the refresh header is the first row: callers take one off an
        // item's position and count it among the headers.
        view.addHeaderView(new View(context), null, false);
        return view;
    }
}
