/*
 * Paints a filled rectangle inside the padding, then circles in a second colour centred on its
 * edges and corners, so the circles bite into the border. Both colours come from the WaveBgView
 * styleable attributes and fall back to built-in defaults.
 */
package com.veldarel.hjy.tt.invite.friend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.veldarel.hjy.tt.R;

public class WaveBgView extends View {
	private int backGroundPaintColor = 0xffffffff;
	private int circleColor = 0xffededed;
	/**
	 * Field initialisers run after the View super-constructor, so getContext() is already
	 * available here; at density 2.0 this is (int)(10*2.0+0.5) = 20 px.
	 */
	private int radius = dip2px(10);
	private Paint backGroundPaint = new Paint();
	private Paint circlePaint = new Paint();
	public WaveBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backGroundPaint.setAntiAlias(true);
		backGroundPaint.setStyle(Paint.Style.FILL);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.WaveBgView);
		try {
			// index 0: background color, index 1: circle color
			backGroundPaintColor = a.getColor(
					0,
					backGroundPaintColor);
			circleColor = a.getColor(
					1,
					circleColor);
			backGroundPaint.setColor(backGroundPaintColor);
			circlePaint.setColor(circleColor);
		} finally {
			// The TypedArray is recycled even if reading a colour throws.
			if (a != null)
				a.recycle();
		}
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.e("begin : ", "" + System.currentTimeMillis());
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		int right_max = getWidth() - right;
		int bottom_max = getHeight() - bottom;

		canvas.drawRect(left, top, right_max, bottom_max, backGroundPaint);
		// Corner circles use half the radius, while the edge circles below use the full radius.
		canvas.drawCircle(left, top, radius / 2, circlePaint);
		canvas.drawCircle(right_max, top, radius / 2, circlePaint);
		canvas.drawCircle(left, bottom_max, radius / 2, circlePaint);
		canvas.drawCircle(right_max, bottom_max, radius / 2, circlePaint);
		// Edge circles are spaced three radii apart, starting two and a half radii from the left;
		// with left padding 0 and radius 20, the centres fall at x = 50, 110, 170 and so on.
		int top_and_bottom_circles = right_max / radius;
		for (int i = 0; i < top_and_bottom_circles; i++) {
			canvas.drawCircle(left + radius / 2 + (i * 3 + 2) * radius,
					top, radius, circlePaint);
			canvas.drawCircle(left + radius / 2 + (i * 3 + 2) * radius,
					bottom_max, radius, circlePaint);
		}
		// Same spacing down the left and right edges; here the count is bottom_max divided by
		// radius.
		int left_and_right_circles = bottom_max / radius;
		for (int i = 0; i < left_and_right_circles; i++) {
			canvas.drawCircle(left, top + radius / 2 + (i * 3 + 2) * radius,
					radius, circlePaint);
			canvas.drawCircle(right_max, top + radius / 2 + (i * 3 + 2)
					* radius, radius, circlePaint);
		}
		Log.e("end : ", "" + System.currentTimeMillis());

	}

	public int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
		return (int) (dpValue * scale + 0.5f);
	}
}
