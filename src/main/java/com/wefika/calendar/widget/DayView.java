/*
 * Shows one calendar day as a text view followed by a small mark view, both added in the
 * two-argument constructor from styled attributes. setSelected picks the background and text
 * colour from the enabled, selected and current-month flags, so setEnabled and setCurrentMoth
 * should be called before it. It then stores that colour and background, which setPressed restores
 * when a press ends. The today flag overrides the look after each of these steps, and the current
 * flag adds a custom drawable state.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wefika.calendar.R;

public class DayView extends LinearLayout {

	private TextView tv;
	private Context mContext;
	private String mTvText;
	private float mTvTextSize;

	private static final int MARK_WIDTH = 10;
	private static final int MARK_HEIGHT = 10;

	private int mTvTextColor;
	private View markView;
	private boolean mHasMark;

	private Drawable mViewBg;
	private boolean isCurrentMonth;
	private boolean isToday;

	/** 标记项是否被选中 **/
	private boolean mCurrent;
	private static final int[] STATE_CURRENT = { R.attr.calendar_state_current };

	/**
	 * Only this constructor, which the one-argument one calls, creates tv and markView, and the
	 * setters that use them rely on that.
	 */
	public DayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.day);
		mTvText = mTypedArray.getString(R.styleable.day_calendar_text);
		// The 12sp default is converted to pixels here, and initView applies it in pixels so it is
		// not scaled a second time; at a display scale of 2 it becomes 24px.
		mTvTextSize = mTypedArray.getDimension(R.styleable.day_calendar_textSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
		// Without the attribute the colour is 0 until setSelected or setTextColor replaces it.
		mTvTextColor = mTypedArray.getColor(
				R.styleable.day_calendar_textColor, 0);
		mHasMark = mTypedArray.getBoolean(R.styleable.day_calendar_hasMark,
				true);
		mTypedArray.recycle();
		initView(context);
	}

	public DayView(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		tv = new TextView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setText(mTvText);
		tv.setTextColor(mTvTextColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvTextSize);
		this.addView(tv);

		markView = new View(context);
		ViewGroup.LayoutParams markLayoutParams = new ViewGroup.LayoutParams(MARK_WIDTH,
				MARK_HEIGHT);
		markView.setLayoutParams(markLayoutParams);
		this.addView(markView);
		// A resource id of 0 removes the mark's background, so the mark view keeps its 10x10 size
		// but shows nothing.
		if (mHasMark) {
			markView.setBackgroundResource(R.drawable.mark_oval);
		} else {
			markView.setBackgroundResource(0);
		}
	}

	public DayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public String getText() {
		return mTvText;
	}

	public void setText(String mTvText) {
		this.mTvText = mTvText;
		tv.setText(mTvText);
	}

	/**
	 * Unlike the constructor's pixel size, this int goes through TextView's default unit of sp,
	 * and the field keeps the raw number.
	 */
	public void setTextSize(int mTvTextSize) {
		this.mTvTextSize = mTvTextSize;
		tv.setTextSize(mTvTextSize);
		postInvalidate();
	}

	public int getTextColor() {
		return mTvTextColor;
	}

	public void setTextColor(int mTvTextColor) {
		this.mTvTextColor = mTvTextColor;
		tv.setTextColor(mTvTextColor);
		postInvalidate();
	}

	public boolean isHasMark() {
		return mHasMark;
	}

	public void setHasMark(boolean mHasMark) {
		this.mHasMark = mHasMark;
		if (mHasMark) {
			markView.setBackgroundResource(R.drawable.mark_oval);
		} else {
			markView.setBackgroundResource(0);
		}
		postInvalidate();
	}

	/**
	 * 设置项是否被选中
	 * 
	 * @param current
	 */
	public void setCurrent(boolean current) {
		// Returning early skips a drawable state refresh when the flag is unchanged.
		if (mCurrent == current)
			return;
		mCurrent = current;
		refreshDrawableState();
	}

	public boolean isCurrent() {
		return mCurrent;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// The extra slot reserves room for the single STATE_CURRENT entry merged below.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (mCurrent) {
			mergeDrawableStates(drawableState, STATE_CURRENT);
		}
		return drawableState;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// setSelected reads this field to decide whether to use the disabled look.
		this.enabled = enabled;
	}

	/**
	 * Mirrors the enabled flag for setSelected; like a view's, it starts out true.
	 */
	private boolean enabled = true;

	public void setCurrentMoth(boolean isCurrentMonth) {
		this.isCurrentMonth = isCurrentMonth;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);

		// A disabled day uses the light colour whatever its selected or current-month state.
		if (!enabled) {
			setBackgroundResource(0);
			tv.setTextColor(mContext.getResources().getColor(R.color.text_light));
		} else {
			if (!selected) {
				if (isCurrentMonth) {
					setBackgroundResource(0);
					tv.setTextColor(mContext.getResources().getColor(R.color.text_normal));
				} else {
					setBackgroundResource(0);
					tv.setTextColor(mContext.getResources().getColor(R.color.text_light));
				}
			} else {
				setBackgroundResource(R.drawable.bg_btn_calendar_activated);
				tv.setTextColor(mContext.getResources().getColor((R.color.text_normal)));
			}
		}

		// The snapshot is taken before the today override, so mViewBg and mTvTextColor hold the
		// non-today look that setPressed restores on release.
		mTvTextColor = tv.getCurrentTextColor();
		mViewBg = getBackground();
		invalidate();
		if (isToday) {
			setBackgroundResource(R.drawable.today_bg);
			tv.setTextColor(mContext.getResources().getColor((R.color.skintest_blue_color)));
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {

			setBackgroundResource(R.drawable.bg_btn_calendar_pressed);
			tv.setTextColor(mContext.getResources().getColor(R.color.text_light));
		} else {
			// mViewBg stays null until setSelected has run, so a release before then clears the
			// background.
			setBackground(mViewBg);
			tv.setTextColor(mTvTextColor);
		}
		// The today look is applied again on both press and release so the press colours never
		// stay on today's cell.
		if (isToday) {
			setBackgroundResource(R.drawable.today_bg);
			tv.setTextColor(mContext.getResources().getColor((R.color.skintest_blue_color)));
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Passing false changes no colours; the look only changes at the next setSelected or
	 * setPressed call.
	 */
	public void setIsToday(boolean isToday) {
		this.isToday = isToday;
		if (isToday) {
			setBackgroundResource(R.drawable.today_bg);
			tv.setTextColor(mContext.getResources().getColor((R.color.skintest_blue_color)));
		}
	}
}
