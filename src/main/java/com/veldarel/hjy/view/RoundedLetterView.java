package com.veldarel.hjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Red dot with a short white text in its middle, such as an unread count.
 */
public class RoundedLetterView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String titleText = "";

    public RoundedLetterView(Context context) {
        this(context, null);
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFFFF4444);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText == null ? "" : titleText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // Longer texts such as "99+" get a smaller size so that they stay inside the dot.
        textPaint.setTextSize(radius * (titleText.length() > 2 ? 0.8f : 1.1f));
        canvas.drawText(titleText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
