// Stand-in for com.haibin.calendarview.CalendarView (the month calendar library is not served): a plain month grid with the members the calendar screens call.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calendarmodel.CalendarDay;
import app.calendarmodel.CalendarDayUtils;
import app.calendarmodel.CalendarSelectListener;
import app.calendarmodel.MonthChangeListener;
import app.calendarmodel.YearChangeListener;
import app.calendarmodel.YearViewChangeListener;

/**
 * Shows one month as a grid of days (or, in the year view, the twelve months of one year). A tap
 * on a day selects it; a tap on a month in the year view opens that month. Marked days, keyed by
 * CalendarDay.toString(), draw their count text under the day number. The layout may name the
 * views that paint the days instead (month_view, week_view and year_view: MonthView, WeekView and
 * YearView classes); the week view paints the selected week while the CalendarLayout around the
 * calendar is shrunk.
 */
public class CalendarView extends View {

    private static final int ROWS = 6;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LocalDate today = LocalDate.now();
    private LocalDate selected = today;
    /** First day of the shown month. */
    private LocalDate shownMonth = today.withDayOfMonth(1);
    private int yearViewYear = today.getYear();
    private boolean yearViewVisible;
    private DayOfWeek weekStart = DayOfWeek.SUNDAY;
    private Map<String, CalendarDay> schemeDates = new HashMap<>();

    private YearChangeListener yearChangeListener;
    private CalendarSelectListener calendarSelectListener;
    private MonthChangeListener monthChangeListener;
    private YearViewChangeListener yearViewChangeListener;

    private final MonthView monthView;
    private final WeekView weekView;
    private final YearView yearView;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Only the month_view, week_view and year_view attributes are read; colours and text sizes are
     * fixed here, whereas the library's CalendarView also takes those from the layout's
     * attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.DKGRAY);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setTextSize(10 * density);
        markPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        selectedPaint.setColor(Color.rgb(0xBB, 0xDE, 0xFB));
        monthView = (MonthView) createView(context, attrs, "month_view");
        weekView = (WeekView) createView(context, attrs, "week_view");
        yearView = (YearView) createView(context, attrs, "year_view");
    }

    /** An instance of the class that the layout names in the attribute, or null without one. */
    private static View createView(Context context, AttributeSet attrs, String attribute) {
        String className = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", attribute);
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    /** The day at the date, with its marks, for the custom views. */
    private CalendarDay dayOf(LocalDate date) {
        CalendarDay day = new CalendarDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        CalendarDayUtils.fill(day);
        day.isCurrentMonth = date.withDayOfMonth(1).equals(shownMonth);
        CalendarDay marked = schemeDates.get(day.toString());
        if (marked != null) {
            day.countText = marked.countText;
            day.colorIndex = marked.colorIndex;
            day.marks = marked.marks;
        }
        return day;
    }

    private boolean isShrunk() {
        return getParent() instanceof CalendarLayout && !((CalendarLayout) getParent()).isExpand();
    }

    public void setOnYearChangeListener(YearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnCalendarSelectListener(CalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(MonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnYearViewChangeListener(YearViewChangeListener listener) {
        this.yearViewChangeListener = listener;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonthValue();
    }

    public int getCurDay() {
        return today.getDayOfMonth();
    }

    public CalendarDay getSelectedCalendar() {
        CalendarDay day = new CalendarDay(selected.getYear(), selected.getMonthValue(), selected.getDayOfMonth());
        CalendarDay marked = schemeDates.get(day.toString());
        if (marked != null) {
            day.countText = marked.countText;
            day.colorIndex = marked.colorIndex;
            day.marks = marked.marks;
        }
        day.isCurrentDay = selected.equals(today);
        return day;
    }

    public boolean isYearViewVisible() {
        return yearViewVisible;
    }

    public void setSchemeDate(Map<String, CalendarDay> dates) {
        this.schemeDates = dates == null ? new HashMap<>() : new HashMap<>(dates);
        invalidate();
    }

    public void clearSchemeDate() {
        this.schemeDates = new HashMap<>();
        invalidate();
    }

    /** Redraws the days, after the data they show (such as holidays) changed. */
    public void update() {
        invalidate();
    }

    /** Moves "today" on to the device's current date, after midnight passed. */
    public void updateCurrentDate() {
        today = LocalDate.now();
        invalidate();
    }

    public void setWeekStarWithSun() {
        setWeekStart(DayOfWeek.SUNDAY);
    }

    public void setWeekStarWithMon() {
        setWeekStart(DayOfWeek.MONDAY);
    }

    public void setWeekStarWithSat() {
        setWeekStart(DayOfWeek.SATURDAY);
    }

    private void setWeekStart(DayOfWeek dayOfWeek) {
        if (weekStart != dayOfWeek) {
            weekStart = dayOfWeek;
            invalidate();
        }
    }

    /** Selects today, moving to its month first when another month is shown. */
    public void scrollToCurrent() {
        if (yearViewVisible) {
            closeYearSelectLayout();
        }
        showMonth(today.withDayOfMonth(1));
        select(today, false);
    }

    /** The previous month, or the previous year in the year view. */
    public void scrollToPre() {
        if (yearViewVisible) {
            showYear(yearViewYear - 1);
        } else {
            moveToMonth(shownMonth.minusMonths(1));
        }
    }

    /** The next month, or the next year in the year view. */
    public void scrollToNext() {
        if (yearViewVisible) {
            showYear(yearViewYear + 1);
        } else {
            moveToMonth(shownMonth.plusMonths(1));
        }
    }

    public void showYearSelectLayout(int year) {
        boolean wasVisible = yearViewVisible;
        yearViewVisible = true;
        showYear(year);
        if (!wasVisible && yearViewChangeListener != null) {
            yearViewChangeListener.onCalendarExpandChanged(false);
        }
    }

    public void closeYearSelectLayout() {
        if (!yearViewVisible) {
            return;
        }
        yearViewVisible = false;
        invalidate();
        if (yearViewChangeListener != null) {
            yearViewChangeListener.onCalendarExpandChanged(true);
        }
    }

    private void showYear(int year) {
        yearViewYear = year;
        invalidate();
        if (yearChangeListener != null) {
            yearChangeListener.onYearSelected(year);
        }
    }

    private void moveToMonth(LocalDate firstOfMonth) {
        showMonth(firstOfMonth);
        // The selection follows into the new month: today when it is in it, else its first day.
        LocalDate day = today.withDayOfMonth(1).equals(firstOfMonth) ? today : firstOfMonth;
        select(day, false);
    }

    private void showMonth(LocalDate firstOfMonth) {
        if (firstOfMonth.equals(shownMonth)) {
            return;
        }
        shownMonth = firstOfMonth;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onYearMonthChanged(firstOfMonth.getYear(), firstOfMonth.getMonthValue());
        }
    }

    private void select(LocalDate day, boolean isClick) {
        selected = day;
        invalidate();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(getSelectedCalendar(), isClick);
        }
    }

    /** The date in the grid cell at the row and column, which may fall outside the shown month. */
    private LocalDate dateAt(int row, int column) {
        int offset = (shownMonth.getDayOfWeek().getValue() - weekStart.getValue() + 7) % 7;
        return shownMonth.minusDays(offset).plusDays(row * 7L + column);
    }

    /**
     * Only taps count here: a tap that ends on a day, or on a month in the year view, selects it,
     * and no drag pages between months, whereas the library's CalendarView pages its months and
     * weeks by swiping.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (yearViewVisible) {
            int column = Math.min(2, (int) (event.getX() * 3 / getWidth()));
            int row = Math.min(3, (int) (event.getY() * 4 / getHeight()));
            LocalDate month = LocalDate.of(yearViewYear, row * 3 + column + 1, 1);
            closeYearSelectLayout();
            moveToMonth(month);
        } else {
            int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int row = Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight()));
            LocalDate day = dateAt(row, column);
            if (!day.withDayOfMonth(1).equals(shownMonth)) {
                showMonth(day.withDayOfMonth(1));
            }
            select(day, true);
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (yearViewVisible && yearView != null) {
            yearView.drawYear(canvas, yearViewYear, getWidth(), getHeight(), weekStart, selected, schemeDates);
            return;
        }
        CalendarDay selectedDay = new CalendarDay(selected.getYear(), selected.getMonthValue(), selected.getDayOfMonth());
        if (!yearViewVisible && weekView != null && isShrunk()) {
            LocalDate weekFirst = selected.minusDays((selected.getDayOfWeek().getValue() - weekStart.getValue() + 7) % 7);
            List<CalendarDay> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(dayOf(weekFirst.plusDays(i)));
            }
            weekView.setItemSize(getWidth() / 7, getHeight());
            weekView.setDays(week, selectedDay);
            weekView.onDraw(canvas);
            return;
        }
        if (!yearViewVisible && monthView != null) {
            List<CalendarDay> month = new ArrayList<>();
            for (int i = 0; i < ROWS * 7; i++) {
                month.add(dayOf(dateAt(i / 7, i % 7)));
            }
            monthView.setItemSize(getWidth() / 7, getHeight() / ROWS);
            monthView.setDays(month, selectedDay);
            monthView.onDraw(canvas);
            return;
        }
        // Without a year_view class the year view here is only a "year-month" label per month, and
        // without month_view or week_view it is a plain grid of numbers; the library instead falls
        // back on its own default month, week and year views.
        if (yearViewVisible) {
            float cellWidth = width / 3;
            float cellHeight = height / 4;
            for (int month = 1; month <= 12; month++) {
                float x = ((month - 1) % 3) * cellWidth + cellWidth / 2;
                float y = ((month - 1) / 3) * cellHeight + cellHeight / 2;
                canvas.drawText(yearViewYear + "-" + month, x, y, textPaint);
            }
            return;
        }
        float cellWidth = width / 7;
        float cellHeight = height / ROWS;
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < 7; column++) {
                LocalDate day = dateAt(row, column);
                float x = column * cellWidth + cellWidth / 2;
                float y = row * cellHeight + cellHeight / 2;
                if (day.equals(selected)) {
                    canvas.drawCircle(x, y - textPaint.getTextSize() / 3, Math.min(cellWidth, cellHeight) / 2, selectedPaint);
                }
                textPaint.setAlpha(day.withDayOfMonth(1).equals(shownMonth) ? 255 : 96);
                textPaint.setFakeBoldText(day.equals(today));
                canvas.drawText(String.valueOf(day.getDayOfMonth()), x, y, textPaint);
                CalendarDay marked = schemeDates.get(new CalendarDay(day.getYear(), day.getMonthValue(), day.getDayOfMonth()).toString());
                if (marked != null && marked.countText != null) {
                    canvas.drawText(marked.countText, x, y + markPaint.getTextSize() + 2, markPaint);
                }
            }
        }
    }
}
