// Stand-in for the mysimplefresco helpers (com.bzh.mysimplefresco.lib), which no registry serves.
// The app uses it as the served Fresco SimpleDraweeView, which does the work.
package com.bzh.mysimplefresco.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class MySimpleDraweeView extends SimpleDraweeView {

    public MySimpleDraweeView(Context context) {
        super(context);
    }

    public MySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
