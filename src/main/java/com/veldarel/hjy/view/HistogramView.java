/*
 * Draws a bar chart of scores against labels. setData stores both arrays and invalidates, and
 * onDraw then splits the width into one equal slot per label. Each label is centered in its slot
 * along the bottom. Each positive score gets a bar in the matching slot, scaled so that 10 fills
 * the chart, and each nonzero score gets its value with a 分 suffix just above. The bottom 50 dp is
 * kept for the labels.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.veldarel.hjy.tt.R;

/** 历史记录柱状图
 */
public class HistogramView extends View {

    Context mContext;
    private Paint paint, titlePaint;//画笔
    int top_text_color, bottom_text_color;//上下字体颜色
    float histogram_top_text_size, histogram_bottom_text_size;//上下字体大小
    float histogram_chart_width;//柱宽
    int chart_line_color;//柱颜色
    int axis_line_color;//坐标轴颜色

    private float[] skinRunPoints = null;//数据
    /**
     * The slot count comes from this array's length, not from the number of scores.
     */
    private String[] xValues = null;//日期集合

    //默认字体大小
    float DEFAULT_TEXT_SIZE = 15;
    //默认宽度
    float DEFAULT_WIDTH = 10;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    /**
     * Null attributes make every styled attribute fall back to its default.
     */
    public HistogramView(Context context) {
        this(context, null);
    }

    private void init(AttributeSet attrs) {
        //读取自身属性
        TypedArray typedArray = null;
        try {
            typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.HistogramView);
            //顶部字体大小
            histogram_top_text_size = typedArray.getDimension(4, sp2px((int) DEFAULT_TEXT_SIZE));
            //底部字体大小
            histogram_bottom_text_size = typedArray.getDimension(5, sp2px((int) DEFAULT_TEXT_SIZE));
            //柱图宽度
            histogram_chart_width = typedArray.getDimension(1, dp2px((int) DEFAULT_WIDTH));
            //柱图颜色
            chart_line_color = typedArray.getColor(0, getResources().getColor(R.color.histogram_chart_line_color));
            //顶部字体颜色
            top_text_color = typedArray.getColor(2, getResources().getColor(R.color.top_text_color));
            //底部字体颜色
            bottom_text_color = typedArray.getColor(2, getResources().getColor(R.color.bottom_text_color));
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        //实例化画笔paint
        titlePaint = new Paint();
        // paint draws the bars and the score text; titlePaint draws the labels.
        paint = new Paint();
        paint.setAntiAlias(true);                    //抗锯齿
        paint.setStyle(Paint.Style.FILL);            //实心
        paint.setTextSize(histogram_top_text_size);
        paint.setColor(chart_line_color);
        titlePaint.setColor(0xff000000);
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(histogram_bottom_text_size);
        titlePaint.setColor(top_text_color);
    }

    /**
     * 设置数据
     *
     * @param skinRunPoints 分数
     * @param xValues       日期
     */
    public void setData(float[] skinRunPoints, String[] xValues) {
        // Keeps the caller's arrays themselves, so changes made to them later appear on the next
        // draw.
        this.skinRunPoints = skinRunPoints;
        this.xValues = xValues;
        invalidate();    //设置完之后，刷新view
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 数据和横坐标都不为空时，开始画图
        if (skinRunPoints != null && xValues != null) {
            drawHistoGramView(canvas);
        }
    }

    private void drawHistoGramView(Canvas canvas) {
        // The empty check stops the width division below from dividing by zero.
        if (xValues == null || skinRunPoints == null ||
                xValues.length == 0 || skinRunPoints.length == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight() - dp2px(50);
        int top_height = height;        //绘制矩形的顶部高度
        int xPoint = 0;
        int width2 = width;            //横轴长度

        // With width 700 and 7 labels, steps is 100 and label i is centered at 50 + 100 × i.
        int steps = width2 / xValues.length;
        Log.e("Histogram", "width=" + width + ",step = " + steps);
        for (int i = 0; i < xValues.length; i++) {
            float strwid = titlePaint.measureText("" + xValues[i]);//测量坐标字宽度
            Log.e("x strwid", "x strwid = " + strwid);
            // The label color is read again from resources on each pass and replaces the color set
            // in init.
            bottom_text_color = getResources().getColor(R.color.font_gray_new);
            titlePaint.setColor(bottom_text_color);
            canvas.drawText(xValues[i], (steps / 2 + (steps * i) - strwid / 2), dp2px(20) + height, titlePaint);
        }

        if (skinRunPoints != null && skinRunPoints.length > 0) {
            for (int j = 0; j < skinRunPoints.length; j++) {
                float mValue = skinRunPoints[j];
                float strwid2 = paint.measureText(mValue + "分");        //测量数值宽度
                Log.e("top strwid", "top strwid = " + strwid2);
                //绘制矩形的左边x坐标
                Rect rect = new Rect();
                // Bar j is centered on the middle of its slot and is histogram_chart_width wide.
                rect.left = (xPoint + (steps / 2) + (steps * j) - (int) histogram_chart_width / 2);
                //绘制矩形的右边x坐标
                rect.right = (xPoint + (steps / 2) + (steps * j) + (int) histogram_chart_width / 2);
                //矩形顶部距绘图区顶端的距离
                int mpHeight = (int) (top_height - top_height * (mValue / 10.0));
                rect.top = (mpHeight + dp2px(20));
                //矩形的低端y坐标
                rect.bottom = (height);

                Log.e("rect.left", "step = " + (xPoint + (steps / 2) + (steps * j)) + "," + dp2px((int) histogram_chart_width) / 2);
                // Reset on every bar because the score text below switches this same paint to
                // another color.
                paint.setColor(getResources().getColor(R.color.yellow_new));
                paint.setTextSize(histogram_top_text_size);
                // Only positive scores get a bar, while any nonzero score gets its text, so a
                // negative score shows text alone.
                if (mValue > 0) {
                    canvas.drawRect(rect, paint);    //绘制柱数值
                }
                if (mValue != 0) {
                    // The text baseline lies 15 dp below mpHeight, which is 5 dp above the bar
                    // top.
                    paint.setColor(getResources().getColor(R.color.font_blue_black));
                    canvas.drawText(mValue + "分", (xPoint + (steps / 2) + (steps * j) - strwid2 / 2),
                            mpHeight + dp2px(15), paint);    //绘制矩形上方数值
                }
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(int dp) {
        // Rounds half up; 50 dp at density 2 gives 100 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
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
}
