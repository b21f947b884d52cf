/*
 * Binds a product label to a tag layout, makes the layout draggable through a TagCompListener, and
 * exposes its left and top margins as a MarginParams so a parent can read or reposition it.
 */
package com.app.tag;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldarel.hjy.tt.R;

public class TagProductComp {
    Activity context;
    ViewGroup viewGroup;  //把布局填充到空间中显示出来
    TextView tvProductName;

    public TagProductComp(Activity context, ViewGroup viewGroup, String content) {
        this.context = context;
        this.viewGroup = viewGroup;
        this.tvProductName = (TextView) viewGroup.findViewById(R.id.tvProductName);
        TagCompListener tagCompListener = new TagCompListener(this.context, viewGroup);
        this.viewGroup.setLongClickable(true);
        this.viewGroup.setOnTouchListener(tagCompListener);
        // Both null and the literal text "null" are shown as an empty label.
        if (content == null || "null".equals(content)) {
            content = "";
        }
        this.tvProductName.setText("" + content);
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
        // Setting the params again requests a new layout so the changed margins show.
        viewGroup.setLayoutParams(layoutParammargin);
    }


    /**
     * After destroy, the margin methods throw NullPointerException because viewGroup is null.
     */
    public void destroy() {
        context = null;
        viewGroup = null;
        tvProductName = null;
    }
}
