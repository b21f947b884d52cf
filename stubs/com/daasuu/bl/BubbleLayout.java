// Stand-in for the BubbleLayout library (com.daasuu.bl), which no registry serves. Written from
// the app's calls: a FrameLayout drawn as a speech bubble, a rounded box with an arrow at the
// bottom that points down at what it talks about.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mBox = new RectF();
    private final float mArrow;
    private final float mRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mArrow = 8 * density;
        mRadius = 8 * density;
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(2 * density, 0, density, 0x40000000);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) mArrow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight() - mArrow;
        mBox.set(0, 0, w, h);
        mPath.reset();
        mPath.addRoundRect(mBox, mRadius, mRadius, Path.Direction.CW);
        mPath.moveTo(w / 2 - mArrow, h);
        mPath.lineTo(w / 2, h + mArrow);
        mPath.lineTo(w / 2 + mArrow, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
