// Stand-in for the maker's pull-to-refresh library (com.base.pulltorefresh), which no registry
// serves. Written from the app's calls.
package com.base.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView view = new ScrollView(context, attrs);
        view.setId(NO_ID);
        return view;
    }
}
