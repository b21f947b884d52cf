package com.veldarel.hjy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Line through the skin scores of the week, drawn over the chart's background image. The points
 * are in view pixels; null clears the chart.
 */
public class TestChartView extends FacialChartView {

    public TestChartView(Context context) {
        this(context, null);
    }

    public TestChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF4DB6E8);
    }
}
