package com.calravo.mhvp.core;

import android.content.Context;
import android.widget.ScrollView;

/**
 * ScrollView page under the shared header. No screen builds one: the fragments only declare a
 * field of this type, which stays null.
 */
public abstract class InnerScrollView extends ScrollView implements InnerScroller {

    public InnerScrollView(Context context) {
        super(context);
    }
}
