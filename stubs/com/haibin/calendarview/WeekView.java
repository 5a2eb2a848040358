// Stand-in for the month calendar library's custom week view base (com.haibin.calendarview, not served).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import app.calendarmodel.CalendarDay;

/**
 * Paints one week as a row of seven cells, the way MonthView paints a month.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    public abstract void onDrawScheme(Canvas canvas, CalendarDay day, int x);

    public abstract void onDrawSelected(Canvas canvas, int x);

    public abstract void onDrawText(Canvas canvas, CalendarDay day, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (days == null) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            int x = i * itemWidth;
            boolean isSelected = day.equals(selected);
            boolean hasScheme = day.hasMarks();
            if (isSelected) {
                onDrawSelected(canvas, x);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, hasScheme, isSelected);
        }
    }
}
