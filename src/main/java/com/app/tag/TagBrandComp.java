/*
 * Binds a brand label to a tag layout, makes the layout draggable through a TagCompListener, and
 * reads or writes its left and top margins as a MarginParams so a parent can position it.
 */
package com.app.tag;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldarel.hjy.tt.R;

public class TagBrandComp {
    Activity context;
    ViewGroup viewGroup;  //把布局填充到空间中显示出来
    TextView tvBrandName;

    public TagBrandComp(Activity context, ViewGroup viewGroup, String content) {
        this.context = context;
        this.viewGroup = viewGroup;
        this.tvBrandName = (TextView) viewGroup.findViewById(R.id.tvBrandName);
        TagCompListener tagCompListener = new TagCompListener(this.context, viewGroup);
        this.viewGroup.setLongClickable(true);
        this.viewGroup.setOnTouchListener(tagCompListener);
        // Prefixing an empty string turns a null content into the text "null" instead of passing
        // null to setText.
        this.tvBrandName.setText("" + content);
    }

    /**
     * 获取边距
     */
    public MarginParams getMarginParams() {
        // The cast requires the layout params of viewGroup to be margin params, otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParammargin = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
        return new MarginParams(layoutParammargin.leftMargin, layoutParammargin.topMargin);
    }

    /**
     * 设置 父级在拖动标签的时候实时控制边距
     */
    public void setMarginParams(MarginParams marginParams) {
        ViewGroup.MarginLayoutParams layoutParammargin = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
        layoutParammargin.leftMargin = marginParams.getLeftMargin();
        layoutParammargin.topMargin = marginParams.getTopMargin();
        // Setting the params again requests a new layout, so the changed margins take effect on
        // screen.
        viewGroup.setLayoutParams(layoutParammargin);
    }

    /**
     * After destroy, getMarginParams and setMarginParams throw NullPointerException because
     * viewGroup is null.
     */
    public void destroy() {
        context = null;
        viewGroup = null;
        tvBrandName = null;
    }
}
