/*
 * Draws the year overview: each month's name, the weekday headers and every day number. A day that
 * is today, has a scheme or is highlighted by CalendarUtils gets a full-cell coloured rectangle
 * with tinted text; other days are plain text in the selected or current-month paint. Theme
 * colours are resolved once in the constructor, and fillPaint and tintedTextPaint are recoloured
 * per cell.
 */
package com.melsavo.renvovo.calendar;

import com.haibin.calendarview.YearView;
import app.calendarmodel.CalendarDay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import calendarutil.CalendarUtils;

public class CustomYearView extends YearView
{
    public final Paint fillPaint = new Paint();
    /**
     * Copy of curMonthTextPaint made on the first onDrawText call, so tinting it for filled cells
     * leaves curMonthTextPaint's own colour unchanged for plain days.
     */
    public Paint tintedTextPaint = null;
    public final int selectedColor;
    public final int holidayColor;
    public final int eventColor;
    public final int selectedTextColor;
    public final int todayTextColor;
    public final int eventTextColor;
    /**
     * Leftward shift of the month name from the cell centre, 3 dp.
     */
    public final float labelPadding;

    public CustomYearView(Context context)
    {
        super(context);

        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorSelectedCalendarHighlight, value, true);
        selectedColor = value.data;
        theme.resolveAttribute(R.attr.colorHolidayCalendarHighlight, value, true);
        holidayColor = value.data;
        theme.resolveAttribute(R.attr.colorEventCalendarCell, value, true);
        eventColor = value.data;
        theme.resolveAttribute(R.attr.colorSelectedCalendarText, value, true);
        selectedTextColor = value.data;
        theme.resolveAttribute(R.attr.colorTodayCalendarText, value, true);
        todayTextColor = value.data;
        theme.resolveAttribute(R.attr.colorEventCalendarText, value, true);
        eventTextColor = value.data;

        labelPadding = AppUtils.dpToPx(3);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDrawMonth(Canvas canvas, int month, int x, int y)
    {
        // month is 1-based, so month 1 reads index 0 of months_array. The name is drawn at the
        // cell centre minus labelPadding; with x 0, itemWidth 200 and a 3 px padding it starts at
        // 97.
        String label = getContext().getResources().getStringArray(R.array.months_array)[month - 1];
        float xx = x + itemWidth / 2 - labelPadding;
        canvas.drawText(label, xx, y + monthTextBaseline, monthTextPaint);
    }

    @Override
    public final void onDrawText(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme, boolean isSelected)
    {
        // itemWidth / 2 is integer division, so an odd width of 41 puts cx at x + 20.
        int cx = x + itemWidth / 2;
        float cy = y + dayBaseline;

        if (tintedTextPaint == null) {
            tintedTextPaint = new Paint(curMonthTextPaint);
        }

        // Precedence is day.isCurrentDay, then scheme, then highlighted day, then selected, then plain. The
        // first match wins even when several apply.
        if (day.isCurrentDay) {
            // Filled cells cover the whole item rectangle with no inset, and the number is then
            // drawn over it in tintedTextPaint.
            fillPaint.setColor(selectedColor);
            canvas.drawRect(x, y, x + itemWidth, y + itemHeight, fillPaint);
            tintedTextPaint.setColor(selectedTextColor);
            canvas.drawText(String.valueOf(day.day), cx, cy, tintedTextPaint);
        } else if (hasScheme == true) {
            fillPaint.setColor(holidayColor);
            canvas.drawRect(x, y, x + itemWidth, y + itemHeight, fillPaint);
            tintedTextPaint.setColor(todayTextColor);
            canvas.drawText(String.valueOf(day.day), cx, cy, tintedTextPaint);
        } else if (CalendarUtils.isHighlightedDay(day)) {
            fillPaint.setColor(eventColor);
            canvas.drawRect(x, y, x + itemWidth, y + itemHeight, fillPaint);
            tintedTextPaint.setColor(eventTextColor);
            canvas.drawText(String.valueOf(day.day), cx, cy, tintedTextPaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(day.day), cx, cy, selectTextPaint);
        } else {
            canvas.drawText(String.valueOf(day.day), cx, cy, curMonthTextPaint);
        }
    }

    @Override
    public final void onDrawWeek(Canvas canvas, int day, int x, int y, int width)
    {
        // day indexes week_array directly as a 0-based position, and the label is centred at x +
        // width / 2, again by integer division.
        String label = getContext().getResources().getStringArray(R.array.week_array)[day];
        float xx = x + width / 2;
        canvas.drawText(label, xx, y + weekTextBaseline, weekTextPaint);
    }
}
