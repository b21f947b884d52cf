/*
 * Draws a chart of values as straight segments or, by default, as cubic curves. setData stores the
 * values, their labels, a maximum and an average, but does not itself ask for a redraw. Each
 * onDraw draws the baseline and, when spacingHeight is nonzero, the maximum note. It then draws
 * the left axis with the first and last labels, computes point positions and strokes the line.
 * drawAllYLine fills xList, which getPoints reads, so it must run first; bheight is fixed on the
 * first draw and kept.
 */
package com.veldarel.hjy.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.veldarel.hjy.tt.R;

import java.util.ArrayList;

/** 水分线性组件
  */
public class LineGraphicView extends View {
	private static final int CIRCLE_SIZE = 10; // 折线图上圆点的size

	/**
	 * Shared by the axes and the chart line; onDraw switches its color, width and style between
	 * them and leaves it in FILL.
	 */
	private Paint mPaint;
      
	/**
	 * Filled from the default display in initView; dip2px reads its density.
	 */
	private DisplayMetrics dm;
      
	/** 
     * 折线类型，分为 曲线、直线 
     */ 
	private enum Linestyle{  
        Line, Curve  
    }  
      
	/**
      * 画布的宽度、高度
     */
	private int canvasHeight;  
    private int canvasWidth;
      
	/**
      * 数据最大值、平均值
     */
	private double maxValue;  
    /**
     * Used only to derive spacingHeight.
     */
    private double averageValue;  
      
	/**
      * 将要显示的数据  
     */
	private ArrayList<Double> yRawData = new ArrayList<Double>();
      
	/**
      * 横坐标数据
     */
	private ArrayList<String> xRawDatas;
      
	/**
      * 折线图值转化的坐标
     */
	private Point[] mPoints;
      
	/**
      * x轴数据与坐标的映射
     */  
    private ArrayList<Integer> xList = new ArrayList<Integer>();
              
	/**
      * 折线图与上方的外边距
     */
	private int marginTop = 20;
      
	/**
      * 一个间隔的高度 Y轴
     */
	private int spacingHeight;

	/**
      * 第一段横线到最后一段横线的总高度
     */
	private int bheight =0;
      
	/**
      * 是否需要进行  画布的宽高、高度 等的测量  
     */
	private boolean isMeasure = true;  
      
	Context mContext;
      
	/**
      * 横坐标上方文字与横坐标间的外边距
     */
	private int marginBottom = 50;  
      
	/**
      * 最大值所在下标
     */
	int maxValueIndex =0;
      
	/**
      * 控制线型  Line为直线，Curve为曲线
     */
	private Linestyle mStyle = Linestyle.Curve;

	/**
      * 字体大小
     */
	float DEFAULT_TEXT_SIZE = 30f;
      
	/**
      * 线条宽度
     */
	int line_width = 3;
	    /**X,Y坐标线宽度*/
	int x_y_line_with = 2;
      
	/**
      * 坐标轴的颜色、折线的颜色
     */
	int axis_line_color,chart_line_color;
      
	/**
      * 左边空间
     */
	int y_axis_space = 10;
      
	/**
      * 字体的颜色
     */
	int text_color;
	  
	Paint p;  
      
	   Resources res;
	   


	public LineGraphicView(Context context) {  
	    this(context,null);
	}

	public LineGraphicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView(attrs);
	}
      
	  /** 
	     * 初始化绘图画笔，读取自身属性 
	     * @param attrs  
	     */  
	    private void initView(AttributeSet attrs) {  
		  res = mContext.getResources();
	      mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//创建一画笔  
	      dm = new DisplayMetrics();  
	      // Metrics come from the window manager's default display, not from the view's resources.
	      WindowManager wm = (WindowManager) mContext  
	              .getSystemService(Context.WINDOW_SERVICE);  
	      wm.getDefaultDisplay().getMetrics(dm);  
	      //读取自身属性
		  TypedArray typedArray = null;
		  try{
			  typedArray = mContext.obtainStyledAttributes(attrs,R.styleable.LineGraphicView);
			 //读取底部空间
			 marginBottom = (int) typedArray.getDimension(1,marginBottom);
			 //读取左边空间
			 y_axis_space = (int) typedArray.getDimension(0, y_axis_space);
			 //读取字体
			 DEFAULT_TEXT_SIZE = typedArray.getDimension(2, DEFAULT_TEXT_SIZE);
			 Log.e("LineGraphic","\ttextsize = "+DEFAULT_TEXT_SIZE);
			 //坐标轴颜色
			 axis_line_color = typedArray.getColor(5, getResources().getColor(R.color.axis_line_color));
			 //线条颜色
			 chart_line_color = typedArray.getColor(6,getResources().getColor(R.color.chart_line_color));
			 //字体颜色
			 text_color = typedArray.getColor(7,getResources().getColor(R.color.text_color));
			 //线条宽度默认为3
			 line_width = (int) typedArray.getDimension(4,line_width);
			 //X,Y坐标线宽度
			 x_y_line_with = (int) typedArray.getDimension(3,x_y_line_with);
			 Log.e("LineGraphic","ine_x_axis_space = "+marginBottom + ",\ty_axis_space = "+y_axis_space+",\ttextsize = "+DEFAULT_TEXT_SIZE);


		  }finally {
			  if (typedArray!=null){
				  typedArray.recycle();
			  }
		  }
	      // The one text paint for the labels and the max note is left aligned, so drawXText
	      // shifts text itself to right-align it.
	      p = new Paint(Paint.ANTI_ALIAS_FLAG);  
	      p.setTextSize(DEFAULT_TEXT_SIZE);  
	      p.setColor(text_color);  
	      p.setTextAlign(Paint.Align.LEFT);  
	    } 
      
	@Override
	protected void onDraw(Canvas canvas) {
		// Size is read on every draw, but bheight is set only while it is still 0, so later
		// resizes keep the first chart height.
		canvasHeight = getHeight();
		canvasWidth = getWidth();
		//底部空闲出来
		if (bheight == 0)
			bheight = canvasHeight - marginBottom;
		//绘制的横线颜色
		mPaint.setColor(axis_line_color);
		drawAllXLine(canvas);// 画线
		// Must run before getPoints, since it fills xList.
		drawAllYLine(canvas);// 画竖下的X坐标值
		//计算点坐标
		mPoints = getPoints();// 得到折线图上各点的坐标
		mPaint.setColor(chart_line_color);
		mPaint.setStrokeWidth(line_width);
		mPaint.setStyle(Paint.Style.STROKE);
		//draw graphic
		if (mStyle==Linestyle.Curve)  
           drawScrollLine(canvas);  // 画贝塞尔曲线
		else
           drawLine(canvas); // 画折线
		mPaint.setStyle(Paint.Style.FILL);  
	}
      
	  /** 
	     * 画X轴横线以及最大值文字 
	     *  
	     * @param canvas 
	     */  
	    private void drawAllXLine(Canvas canvas) {

	         // Runs spacingHeight + 1 times but draws only on the first pass (the baseline) and
	         // the last (the max note); with max 10 and average 3 it loops over 0 to 3.
	         for(int i=0; i < spacingHeight + 1; i++) {
	        	 if(i==0)
	        	 {
	        		 mPaint.setStrokeWidth(x_y_line_with);// 坐标线宽度
	        		 // The baseline sits at bheight + marginTop/2, the same y that getPoints gives
	        		 // a value of 0.
	        		 canvas.drawLine(0, (bheight + marginTop/2), canvasWidth,
	        				 (bheight + marginTop/2), mPaint);
	        	 }
	        	 // The nonzero check avoids dividing by zero in the y below when spacingHeight is
	        	 // 0.
	        	 if(i == spacingHeight && spacingHeight != 0)
	        	 {
					 // Shows maxValue less 20 with one decimal. The y is bheight minus (bheight /
					 // spacingHeight) × spacingHeight in integer math, plus 1.5 × marginTop: with
					 // bheight 400 and spacingHeight 3, 400 − 399 + 30 = 31.
					 drawYText(String.valueOf("最大水份:"+String.format("%1.1f", (maxValue-20f))+"%"), y_axis_space,
							 bheight - (bheight / spacingHeight) * i + marginTop+marginTop/2, canvas);
	           	}
	         }
	     }

	    /** 
	     * 画Y轴竖线以及下面的文字 
	     * @param canvas 
	     */  
	    private void drawAllYLine(Canvas canvas) {

	        // 先遍历所有Y数值  
	        double maxValueInLine = 0;  
	        // Cleared on each draw so positions do not pile up across redraws.
	        xList.clear();
	        // With one value only index 0 is visited, so the division by size − 1 never sees zero.
	        for (int i = 0; i < yRawData.size(); i++) {
	        	// Using <= makes ties resolve to the last index holding the maximum.
	        	if(maxValueInLine<= yRawData.get(i))  
	        	{
	        		maxValueInLine = yRawData.get(i);  
	        		maxValueIndex = i;
	        	}

	        	// x positions are 0, then (w/(n-1))×i. With w 600 and n 6, that gives 0, 120, 240,
	        	// 360, 480, 600.
	        	if (i == 0)
		    		xList.add(0);
	        	else
	    		   xList.add((canvasWidth / (yRawData.size() - 1)) * i);

		         // The left axis runs from marginTop/5 down to the baseline, and the first label
		         // sits at the view's bottom edge at x 0.
		         if (i == 0) {
			        mPaint.setStrokeWidth(x_y_line_with);// 坐标线宽度
		            canvas.drawLine(0, marginTop/5, 0,
					(bheight + marginTop/2), mPaint);
			        // xRawDatas needs at least as many entries as yRawData, since the first and
			        // last value indexes are read from it.
			        String hourStr ="" + xRawDatas.get(i);
		            canvas.drawText(hourStr,
							0,
		                     getHeight(), p);
		         }
	               if (i == yRawData.size()-1) {
		            // 画竖的X轴值
		        	   Log.e("LineGraphicView","width = "+getWidth()+",height = "+getHeight()+",paddingBottom ="+ getPaddingBottom());
					   // This x is the right edge, where the last point lies (both up to integer
					   // rounding), and drawXText right-aligns the text to end there.
					   drawXText("" + xRawDatas.get(i), canvasWidth / yRawData.size()+(canvasWidth / yRawData.size()) *i,
					   		getHeight(), canvas);
		        }
	        }
	     }

	    /** 
	     * 画曲线 
	     * @param canvas 
	     */  
	    private void drawScrollLine(Canvas canvas) {  
	        // 得到初始x,y  
	        Point startp = new Point();  
	        Point endp = new Point();  
	        // One cubic segment per neighbouring pair; fewer than two points draw nothing.
	        for (int i = 0; i < mPoints.length - 1; i++) {  
	            startp = mPoints[i];  
	            endp = mPoints[i + 1];  
	            // 控制点取两点横坐标的中点  
	            int wt = (startp.x + endp.x) / 2;  
	            // Both control points take the middle x, one at each end's y, so each segment
	            // leaves and arrives level: (0,100) to (120,40) uses (60,100) and (60,40).
	            Point p3 = new Point();  
	            Point p4 = new Point();  
	            p3.y = startp.y;  
	            p3.x = wt;  
	            p4.y = endp.y;  
	            p4.x = wt;  
	            Path path = new Path();  
	            path.moveTo(startp.x, startp.y);  
	            // 画一条三阶贝塞尔曲线  
	            path.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);  
	            canvas.drawPath(path, mPaint);  
	        }  
	     } 
	    /** 
	     * 画折线 
	     * @param canvas 
	     */
	    private void drawLine(Canvas canvas) {
	        // 得到初始x,y  
	        Point startp = new Point();  
	        Point endp = new Point();  
	        // Straight segments between neighbouring points; fewer than two points draw nothing.
	        for (int i = 0; i < mPoints.length - 1; i++) {
	            startp = mPoints[i];  
	             // 得到下一个x,y值  
	            endp = mPoints[i + 1];  
	            canvas.drawLine(startp.x, startp.y, endp.x, endp.y, mPaint);
           }  
	    }
	    
	    private void drawXText(String text,int x,int y,Canvas canvas){
	    	Rect bounds = new Rect();  
	        // The text is moved left by its measured width so that it ends at x.
	        p.getTextBounds(text, 0, text.length(), bounds);
	        canvas.drawText(text, x-bounds.width(),
					y, p);
	   }

		/**
	     * 绘制纵向描述文字
	     * @param text
	     * @param x
	     * @param y
	     * @param canvas
     */
		private void drawYText(String text,int x,int y,Canvas canvas)
	    {
	    	canvas.drawText(text, x, y, p);
	    }
      
	  /** 
	     * 计算折线图各点坐标 
	     *  
	     * @return 
	     */  
	    private Point[] getPoints() {  
	        // Reads xList as filled by drawAllYLine in this same draw.
	        Point[] points = new Point[yRawData.size()];
	        for (int i = 0; i < yRawData.size(); i++) {  
	            // 计算各点的Y轴高度  
	        	 int ph = (bheight - (int) (bheight * (yRawData.get(i) / maxValue) )) - (marginTop/2);

	            // The y is bheight + marginTop/2 − bheight × v / maxValue: with bheight 400,
	            // marginTop 20 and maxValue 10, v 5 lands at 210, v 10 at 10 and v 0 at 410.
	            points[i] = new Point((xList.get(i)), (marginTop + ph));
	          }
	        return points;  
	     }
	
	/**
     * 对外提供设置数据的接口
     * @param yRawData 最高为10分
     * @param xRawData 横坐标数据
     * @param maxValue 数据最大值
     * @param averageValue 平均值
     */
	public void setData(ArrayList<Double> yRawData, ArrayList<String> xRawData, double maxValue,double averageValue) {
		this.maxValue = maxValue;
		this.averageValue = averageValue;
		mPoints = new Point[yRawData.size()];
		xRawDatas = xRawData;
		this.yRawData = yRawData;
		// The cast applies to maxValue before dividing: max 9.8 and average 2.5 give 9 / 2 = 4,
		// and averages under 1 count as 1.
		spacingHeight = (int) this.maxValue / Math.max(1, (int) this.averageValue);

	}

		/**
		 * Rounds half up using the display density read in initView.
		 */
		private int dip2px(float dpValue) {
		return (int) (dm.density * dpValue + 0.5f);
	}
}
