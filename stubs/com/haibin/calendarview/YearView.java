// Stand-in for the month calendar library's custom year view base (com.haibin.calendarview, not served).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;

import app.calendarmodel.CalendarDay;
import app.calendarmodel.CalendarDayUtils;

/**
 * Paints the twelve months of a year, three to a row: each with its name, a row of week day
 * names and its days in small cells.
 */
public abstract class YearView extends View {

    /** The size of one day cell and the baseline of its number, from the top of the cell. */
    public int itemWidth;
    public int itemHeight;
    public float dayBaseline;
    /** Baselines of the month name and the week day names, from the top of their rows. */
    public float monthTextBaseline;
    public float weekTextBaseline;

    public final Paint curMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint monthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint weekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YearView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{curMonthTextPaint, selectTextPaint, monthTextPaint, weekTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(9 * density);
        }
        monthTextPaint.setTextSize(12 * density);
        monthTextPaint.setTextAlign(Paint.Align.LEFT);
        curMonthTextPaint.setColor(Color.DKGRAY);
        selectTextPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        monthTextPaint.setColor(Color.BLACK);
        weekTextPaint.setColor(Color.GRAY);
    }

    public abstract void onDrawMonth(Canvas canvas, int month, int x, int y);

    public abstract void onDrawText(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme, boolean isSelected);

    public abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width);

    /**
     * Paints the year into width x height: a month is a third of the width and a quarter of the
     * height, of which the name and the week day row take one cell height each.
     */
    void drawYear(Canvas canvas, int year, int width, int height, DayOfWeek weekStart, LocalDate selected, Map<String, CalendarDay> marked) {
        int monthWidth = width / 3;
        int monthHeight = height / 4;
        itemWidth = monthWidth / 7;
        itemHeight = monthHeight / 8;
        dayBaseline = itemHeight * 0.75f;
        monthTextBaseline = itemHeight * 0.8f;
        weekTextBaseline = itemHeight * 0.75f;
        for (int month = 1; month <= 12; month++) {
            int left = ((month - 1) % 3) * monthWidth;
            int top = ((month - 1) / 3) * monthHeight;
            onDrawMonth(canvas, month, left, top);
            for (int column = 0; column < 7; column++) {
                int week = (weekStart.getValue() + column) % 7;
                onDrawWeek(canvas, week, left + column * itemWidth, top + itemHeight, itemWidth);
            }
            LocalDate first = LocalDate.of(year, month, 1);
            int offset = (first.getDayOfWeek().getValue() - weekStart.getValue() + 7) % 7;
            for (int i = 0; i < first.lengthOfMonth(); i++) {
                LocalDate date = first.plusDays(i);
                CalendarDay day = new CalendarDay(year, month, date.getDayOfMonth());
                CalendarDayUtils.fill(day);
                day.isCurrentMonth = true;
                CalendarDay mark = marked.get(day.toString());
                if (mark != null) {
                    day.countText = mark.countText;
                    day.colorIndex = mark.colorIndex;
                    day.marks = mark.marks;
                }
                int cell = offset + i;
                int x = left + (cell % 7) * itemWidth;
                int y = top + (2 + cell / 7) * itemHeight;
                onDrawText(canvas, day, x, y, day.hasMarks(), date.equals(selected));
            }
        }
    }
}
