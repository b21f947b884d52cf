/*
 * Thumb for the seek bar that spans the bar's full size. Around the center of its bounds it paints
 * a filled block 12 dp wide from 28 to 76 dp, a line above it to the top and a line below it down
 * to the stored height. Alpha and color filter calls do nothing.
 */
package com.veldarel.hjy.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class CustomSeekBarDrawable extends Drawable {

    int width = 0, height = 0;

    Paint seekBarLinePaint = new Paint();
    Paint seekBarBlockPaint = new Paint();
    float scale = 0;

    public CustomSeekBarDrawable(int width, int height, float scale) {
        super();
        this.width = width;
        this.height = height;

        this.scale = scale;

        seekBarLinePaint.setAntiAlias(true);
        seekBarLinePaint.setStyle(Paint.Style.FILL);
        seekBarLinePaint.setStrokeWidth(4);
        seekBarLinePaint.setColor(0xffffd460);

        seekBarBlockPaint.setAntiAlias(true);
        seekBarBlockPaint.setStyle(Paint.Style.FILL);
        seekBarBlockPaint.setColor(0xffd1d1d1);

    }

    @Override
    public void draw(Canvas canvas) {
        Log.e("SeekBarDrawable", "SeekBarDrawable....");

        int stepWidth = dip2px(20 * scale);
        int lineMax = (int) (this.height / (18 / scale));
        Rect bounds = getBounds();
        // The intrinsic height is the whole seek bar height passed in, so the lower line reaches
        // the bottom of the view.
        int width = this.getIntrinsicWidth();
        int height = this.getIntrinsicHeight();

        canvas.drawRect(bounds.centerX() - dip2px(6), dip2px(28), bounds.centerX() + dip2px(6), dip2px(76), seekBarBlockPaint);
        canvas.drawLine(bounds.centerX(), 0, bounds.centerX(), dip2px(28), seekBarLinePaint);
        canvas.drawLine(bounds.centerX(), dip2px(76), bounds.centerX(), height, seekBarLinePaint);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        // Converts with the scale given to the constructor rather than the display density.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Translucent because only part of the bounds is painted.
        return PixelFormat.TRANSLUCENT;
    }

}
