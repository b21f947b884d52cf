package com.veldarel.hjy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.base.pulltorefresh.view.RefreshHeaderGridView;

/**
 * Grid with full-width header rows. The header row takes one position per column, so with three
 * columns the first adapter item is at position 3.
 */
public class HeaderGridView extends RefreshHeaderGridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
