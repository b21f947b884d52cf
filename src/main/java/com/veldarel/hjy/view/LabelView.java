package com.veldarel.hjy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Corner ribbon: a slanted text band laid over a corner of a target view. setTargetView puts the
 * target into a FrameLayout (once) and adds the label on top, replacing a label with the same id.
 */
public class LabelView extends TextView {

    public enum Gravity {
        LEFT_TOP
    }

    private int distance;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(android.view.Gravity.CENTER);
        setPadding(dp(20), dp(1), dp(20), dp(1));
    }

    /**
     * @param distance dp from the corner to the band's near edge, measured along the diagonal
     */
    public void setTargetView(View target, int distance, Gravity gravity) {
        this.distance = dp(distance);
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame;
        if (parent instanceof FrameLayout && parent.getTag() == LabelView.class) {
            frame = (FrameLayout) parent;
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            frame = new FrameLayout(getContext());
            frame.setTag(LabelView.class);
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
            int match = ViewGroup.LayoutParams.MATCH_PARENT;
            frame.addView(target, new FrameLayout.LayoutParams(lp.width == wrap ? wrap : match, lp.height == wrap ? wrap : match));
            parent.addView(frame, index, lp);
        }
        View old = getId() == NO_ID ? null : frame.findViewById(getId());
        if (old != null && old != target) {
            frame.removeView(old);
        }
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.LEFT | android.view.Gravity.TOP));
        setRotation(-45);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band's centre goes onto the corner's diagonal, distance + h/2 away from the corner.
        float c = (float) ((distance + h / 2f) / Math.sqrt(2));
        setTranslationX(c - w / 2f);
        setTranslationY(c - h / 2f);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
