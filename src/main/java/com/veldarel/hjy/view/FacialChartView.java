/*
 * Draws a line chart from a list of Points already in view pixels plus optional labels. Callers
 * hand the lists to setPoints and setTexts. onDraw then walks the points in order, drawing a
 * segment from the previous point, a dot, and the label of the same index above it.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veldarel.hjy.entitiy.Point;

import java.util.ArrayList;

/**
 * Curve of the effect-test readings: the points, already in view pixels, are joined by a line,
 * marked by dots, and each gets the text of the same index above it.
 */
public class FacialChartView extends View {

    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Point> points;
    private ArrayList<String> texts;

    public FacialChartView(Context context) {
        this(context, null);
    }

    public FacialChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFFFF6A8B);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFF292E3D);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Stores the list without invalidate(), so a chart already on screen redraws only when the
     * caller invalidates it.
     */
    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    public void setTexts(ArrayList<String> texts) {
        this.texts = texts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points == null) {
            return;
        }
        // Dot radius is twice the stroke width and labels sit two radii above: at density 2 the
        // stroke is 4 px, dots 8 px, and the label baseline 16 px above the point.
        float radius = linePaint.getStrokeWidth() * 2;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (i > 0) {
                Point last = points.get(i - 1);
                canvas.drawLine(last.getX(), last.getY(), p.getX(), p.getY(), linePaint);
            }
            canvas.drawCircle(p.getX(), p.getY(), radius, linePaint);
            // Points without a matching label get none, and extra labels are never drawn.
            if (texts != null && i < texts.size()) {
                canvas.drawText(texts.get(i), p.getX(), p.getY() - radius * 2, textPaint);
            }
        }
    }
}
