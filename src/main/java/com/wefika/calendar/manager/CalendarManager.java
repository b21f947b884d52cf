package com.wefika.calendar.manager;

import org.joda.time.LocalDate;

/**
 * State of a month calendar: the month shown, the selected day and the range of days that may be
 * shown and selected.
 */
public class CalendarManager {

    public enum State {
        MONTH
    }

    private final LocalDate minDate;
    private final LocalDate maxDate;
    private LocalDate selected;
    private LocalDate activeMonth;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.selected = selected;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.activeMonth = selected.withDayOfMonth(1);
    }

    /** First day of the month shown. */
    public LocalDate getActiveMonth() {
        return activeMonth;
    }

    public LocalDate getSelectedDay() {
        return selected;
    }

    public boolean isInRange(LocalDate date) {
        return (minDate == null || !date.isBefore(minDate)) && (maxDate == null || !date.isAfter(maxDate));
    }

    /** Selects the day if it is in range; returns whether it did. */
    public boolean selectDay(LocalDate date) {
        if (!isInRange(date)) {
            return false;
        }
        selected = date;
        return true;
    }

    public boolean hasNext() {
        return maxDate == null || !activeMonth.plusMonths(1).isAfter(maxDate);
    }

    public boolean hasPrev() {
        return minDate == null || !activeMonth.minusDays(1).isBefore(minDate);
    }

    /** Moves to the next month; the caller has checked hasNext(). */
    public void next() {
        activeMonth = activeMonth.plusMonths(1);
    }

    /** Moves to the previous month; the caller has checked hasPrev(). */
    public void prev() {
        activeMonth = activeMonth.minusMonths(1);
    }
}
