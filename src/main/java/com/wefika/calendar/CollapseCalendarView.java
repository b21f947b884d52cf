/*
 * Builds a month grid in code and fills it from a CalendarManager, which holds the active month,
 * the allowed range and the selected day. init stores the manager and draws; after that every
 * month change and every accepted day tap goes back through populateLayout, which recomputes
 * fromDate and restyles all 42 DayViews. Touches are fed to a gesture detector before the children
 * see them, so flings over the days still switch month. A day tap asks the manager to select it
 * and only then redraws and reports.
 */
package com.wefika.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wefika.calendar.manager.CalendarManager;
import com.wefika.calendar.widget.DayView;

import org.joda.time.LocalDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar: a title with the month and arrows, the week days from Monday, and six weeks of
 * DayViews. A sideways fling or an arrow changes the month; the gesture listener is told before
 * the month moves, so fromDate is still the month being left. Days with data carry a mark.
 */
public class CollapseCalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Monday first, matching Joda's getDayOfWeek numbering of 1 for Monday through 7 for Sunday,
     * which populateLayout relies on.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /** First day of the month shown. */
    public LocalDate fromDate;

    private CalendarManager manager;
    private OnDateSelect listener;
    private OnCalendarGestureListener gestureListener;
    private final Set<LocalDate> marks = new HashSet<>();
    private final TextView title;
    private final TextView prev;
    private final TextView next;
    private final LinearLayout[] weeks = new LinearLayout[6];
    private final GestureDetector gestureDetector;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout head = row();
        prev = cell(head, "<");
        title = cell(head, "");
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        next = cell(head, ">");
        prev.setOnClickListener(this);
        next.setOnClickListener(this);
        LinearLayout names = row();
        for (String name : WEEK_DAYS) {
            cell(names, name);
        }
        for (int w = 0; w < weeks.length; w++) {
            weeks[w] = row();
            for (int d = 0; d < 7; d++) {
                DayView day = new DayView(context, null);
                day.setOrientation(VERTICAL);
                day.setGravity(Gravity.CENTER);
                day.setOnClickListener(this);
                weeks[w].addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the start of the gesture was not seen, and mostly vertical
                // flings are ignored; a left fling, with negative velocityX, goes to the next
                // month.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    nextMonth();
                } else {
                    prevMonth();
                }
                return true;
            }
        });
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // 8 dp converted to pixels, e.g. 16 px on a density-2 screen.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        populateLayout();
    }

    public void setListener(OnDateSelect listener) {
        this.listener = listener;
    }

    public void setOnCalendarGestureListener(OnCalendarGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /** Days to mark as having data; call populateLayout to show them. */
    public void setHasMarksDate(List<LocalDate> dates) {
        // Adds to the dates already held; nothing in this class removes marks.
        marks.addAll(dates);
    }

    public void populateLayout() {
        // Before init there is nothing to draw from.
        if (manager == null) {
            return;
        }
        fromDate = manager.getActiveMonth();
        title.setText(fromDate.getYear() + "年" + fromDate.getMonthOfYear() + "月");
        prev.setVisibility(manager.hasPrev() ? VISIBLE : INVISIBLE);
        next.setVisibility(manager.hasNext() ? VISIBLE : INVISIBLE);
        LocalDate today = LocalDate.now();
        // Steps back to the Monday of fromDate's week: if fromDate falls on a Wednesday (day 3)
        // the grid starts two days earlier.
        LocalDate date = fromDate.minusDays(fromDate.getDayOfWeek() - 1);
        for (LinearLayout week : weeks) {
            // A week that starts after the month is left out.
            week.setVisibility(date.isAfter(fromDate.dayOfMonth().withMaximumValue()) ? GONE : VISIBLE);
            for (int d = 0; d < 7; d++) {
                DayView day = (DayView) week.getChildAt(d);
                day.setTag(date);
                day.setText("" + date.getDayOfMonth());
                // Only the month number is compared, which marks leading and trailing days from
                // the neighbouring months.
                day.setCurrentMoth(date.getMonthOfYear() == fromDate.getMonthOfYear());
                day.setEnabled(manager.isInRange(date));
                day.setHasMark(marks.contains(date));
                day.setIsToday(date.equals(today));
                day.setSelected(date.equals(manager.getSelectedDay()));
                // Advances across every cell, hidden rows included, so each DayView's tag matches
                // its text.
                date = date.plusDays(1);
            }
        }
    }

    private void nextMonth() {
        if (manager == null || !manager.hasNext()) {
            return;
        }
        if (gestureListener != null) {
            gestureListener.nextMonth();
        }
        // manager.next moves the active month; populateLayout then reads it into fromDate.
        manager.next();
        populateLayout();
    }

    private void prevMonth() {
        if (manager == null || !manager.hasPrev()) {
            return;
        }
        if (gestureListener != null) {
            gestureListener.preMonth();
        }
        manager.prev();
        populateLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the event always continues to the children, so taps
        // on days and arrows still work alongside flings.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v == prev) {
            prevMonth();
        } else if (v == next) {
            nextMonth();
        } else if (v.getTag() instanceof LocalDate && manager.selectDay((LocalDate) v.getTag())) {
            populateLayout();
            if (listener != null) {
                listener.onDateSelected((LocalDate) v.getTag());
            }
        }
    }

    public interface OnDateSelect {
        void onDateSelected(LocalDate date);
    }

    public interface OnCalendarGestureListener {
        void nextMonth();

        void preMonth();
    }
}
