/*
 * Draws a ruler-style scale behind a seek bar: a title at the top left, minor ticks across the
 * width inside the padding, and every fifth tick drawn longer with a number under it. The scale
 * maps the usable width to 1800 units, one minor tick per 36 units. On the first draw, once the
 * view has a size, the thumb is replaced by a CustomSeekBarDrawable built from that size and the
 * scale field. The normal seek bar drawing runs last, over the scale.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import com.veldarel.hjy.tt.R;

public class CustomSeekBar extends SeekBar {

    private String TAG = "CustomSeekBar";
    private Paint seekBarLinePaint;
    private Paint seekBarTxtPaint;
    private Paint seekBarNumTxtPaint;
    String text = "时长";//左上角的标题文字
    int textColor = 0xffcccccc;
    /**
     * Defaults to 2.0; the two-argument constructor replaces it with the font-scaled density, and
     * it sets the thumb's size factor and the tick stroke widths.
     */
    float scale = 2.0f;
    /**
     * Makes the thumb get built only once, in the first onDraw, when width and height are known.
     */
    boolean isThumbSet = false;
    public final static int NOT_SETTED = -1;
    private final static int SCALE_STEP = 50;

    private final static float TOTAL_TIME = 1800f;//默认的时长

    private final static int TOTAL_STEP = 36;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init runs before scale is replaced; its dip2px calls read the display density and not
        // the scale field, so this order does not affect them.
        init(context, attrs);
        // 全局变量
        scale = getContext().getResources().getDisplayMetrics().scaledDensity;

    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs) {
        seekBarLinePaint = new Paint();
        seekBarTxtPaint = new Paint();
        seekBarNumTxtPaint = new Paint();

        seekBarLinePaint.setAntiAlias(true);
        seekBarLinePaint.setStyle(Paint.Style.FILL);
        seekBarLinePaint.setStrokeWidth(2);
        seekBarLinePaint.setColor(0xff999999);

        seekBarTxtPaint.setAntiAlias(true);
        seekBarTxtPaint.setStyle(Paint.Style.FILL);
        seekBarTxtPaint.setTextSize(dip2px(12));
        seekBarTxtPaint.setColor(0xffcccccc);

        seekBarNumTxtPaint.setAntiAlias(true);
        seekBarNumTxtPaint.setStyle(Paint.Style.FILL);
        seekBarNumTxtPaint.setTextSize(dip2px(10));
        seekBarNumTxtPaint.setColor(0xffcccccc);

        setProgress(0);
        // 获取文字与文字颜色
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
        try {
            // Attribute 0 gives the title, and when it is absent the default title stays;
            // attribute 1 colors only the title paint, not the tick numbers.
            text = a.getString(0) != null ? a.getString(0) : text;
            textColor = a.getColor(1, textColor);
            seekBarTxtPaint.setColor(textColor);
            Log.e(TAG, text + ",,," + textColor);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
    
    @Override
    synchronized protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();

        int height = this.getHeight();
        int width = this.getWidth();

        dip2px(20 * scale);
        int scaleWidth = width - paddingLeft - paddingRight;
        int lineHeight = (int) (height / (18 / scale));
        Log.e(TAG, "paddingLeft = " + paddingLeft + ",paddingRight = " + paddingRight);

        if (!isThumbSet) {
            // The thumb takes the whole view size, which exists only once the view has been laid
            // out.
            setThumb(new CustomSeekBarDrawable(width, height, scale));
            isThumbSet = true;
        }

        Paint.FontMetrics fm = seekBarTxtPaint.getFontMetrics();
        float baseX = paddingLeft;
        // The title's baseline sits one text height below the top.
        int baseY = Math.round(fm.descent - fm.ascent);

        canvas.drawText(text, baseX + dip2px(2), baseY, seekBarTxtPaint);

        int i = scaleWidth / SCALE_STEP;
        float step_real = scaleWidth / TOTAL_TIME;
        Log.e(TAG, step_real + "== i ");

        // Pixels per minor tick: with a usable width of 900, step_real is 0.5 and per is round(36
        // × 0.5) = 18.
        int per = Math.round(TOTAL_STEP * step_real);
        
        for (i = 0; i <= scaleWidth; i += per) {
            Log.e(TAG, i + "== i ");
            if (i % (per * 5) == 0) {
                // Labels rise by 3 per major tick: at per 18 the tick at 90 is the first fifth
                // tick and gets 90 / 90 × 3 = 3, and the one at 900 gets 30.
                int t = i / (per * 5) * 3;//注意这里乘以5是表示一个中格5个小格子
                //在这里需要除于5 判断第几个中格 方便我们算时间，得出的为整数
                float strwid = seekBarNumTxtPaint.measureText("" + t);
                canvas.drawText("" + t, baseX + i - strwid / 2, dip2px(88), seekBarNumTxtPaint);

                seekBarLinePaint.setStrokeWidth(scale * 3 / 2);
                // Major ticks run from 30 to 74 dp with a 1.5× stroke.
                canvas.drawLine(baseX + i, dip2px(30), baseX + i, dip2px(74), seekBarLinePaint);
            } else {
                seekBarLinePaint.setStrokeWidth(scale);
                // Minor ticks cover the middle half of the 44 dp band, from 41 to 63 dp, with a
                // thinner stroke.
                canvas.drawLine(baseX + i, dip2px(30) + dip2px(44) / 4, baseX + i, dip2px(30) + dip2px(44) * 3 / 4, seekBarLinePaint);
            }
        }

        // Called after the scale so the track and thumb paint on top of it.
        super.onDraw(canvas);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    private int sp2px(int sp) {
        // 获取屏幕密度
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // 转换px
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        // Uses the display density and rounds half up; 12 dp at density 3 gives 36 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(float pxValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
