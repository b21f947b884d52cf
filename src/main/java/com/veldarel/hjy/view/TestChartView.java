package com.veldarel.hjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veldarel.hjy.entitiy.Point;

import java.util.ArrayList;

/**
 * Line through the skin scores of the week, drawn over the chart's background image. The points
 * are in view pixels; null clears the chart.
 */
public class TestChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Point> points;

    public TestChartView(Context context) {
        this(context, null);
    }

    public TestChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4DB6E8);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points == null) {
            return;
        }
        float radius = paint.getStrokeWidth() * 2;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (i > 0) {
                canvas.drawLine(points.get(i - 1).getX(), points.get(i - 1).getY(), p.getX(), p.getY(), paint);
            }
            canvas.drawCircle(p.getX(), p.getY(), radius, paint);
        }
    }
}
