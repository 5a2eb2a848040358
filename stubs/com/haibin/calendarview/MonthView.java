// Stand-in for the month calendar library's custom month view base (com.haibin.calendarview, not served).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import app.calendarmodel.CalendarDay;

/**
 * Paints the 6 x 7 day grid of a month: per cell the selection background, the marks of a day
 * that has any, then the day's text.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    public abstract void onDrawScheme(Canvas canvas, CalendarDay day, int x, int y);

    public abstract void onDrawSelected(Canvas canvas, int x, int y);

    public abstract void onDrawText(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        if (days == null) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            int x = (i % 7) * itemWidth;
            int y = (i / 7) * itemHeight;
            boolean isSelected = day.equals(selected);
            boolean hasScheme = day.hasMarks();
            if (isSelected) {
                onDrawSelected(canvas, x, y);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }
}
