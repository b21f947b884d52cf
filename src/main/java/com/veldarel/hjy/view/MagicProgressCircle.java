package com.veldarel.hjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top by a fraction from 0 to 1. Screens animate it through
 * ObjectAnimator's "percent" property, so setPercent must keep its name.
 */
public class MagicProgressCircle extends View {

    private static final int RING_COLOR = 0xFFE5E5E5;
    private static final int FILL_COLOR = 0xFFFF6A8B;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Values outside 0..1 are clamped. */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float half = stroke / 2;
        paint.setStrokeWidth(stroke);
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(RING_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(FILL_COLOR);
        canvas.drawArc(oval, -90, 360 * percent, false, paint);
    }
}
