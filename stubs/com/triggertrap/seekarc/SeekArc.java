// Stand-in for the seekarc library (com.triggertrap.seekarc), which no registry serves. Written
// from the app's calls: a round progress display, a grey track circle with the progress (0-100)
// drawn over it as an arc from the top, clockwise.
package com.triggertrap.seekarc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's SeekArc, which draws a thumb and lets the user drag the progress, this stub
 * has no thumb and ignores touch. It reads none of the library's XML attributes, so colours and
 * widths come only from the constructor and the setters.
 */
public class SeekArc extends View {

    private static final int MAX = 100;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setColor(Color.LTGRAY);
        mArcPaint.setStrokeWidth(2);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.rgb(0xE9, 0x4B, 0x7B));
        mProgressPaint.setStrokeWidth(4);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setArcWidth(int width) {
        mArcPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgressWidth(int width) {
        mProgressPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(mArcPaint.getStrokeWidth(), mProgressPaint.getStrokeWidth());
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - inset;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        canvas.drawArc(mOval, 0, 360, false, mArcPaint);
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}
