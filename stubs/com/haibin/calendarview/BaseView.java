// Stand-in for the month calendar library's cell painter base (com.haibin.calendarview, not served): the cell size and paints its custom month and week views draw with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import app.calendarmodel.CalendarDay;

/**
 * Draws a row or a grid of days, one cell each. CalendarView sets the cell size and the days and
 * has the view draw them onto its own canvas.
 */
public abstract class BaseView extends View {

    public int itemWidth;
    public int itemHeight;
    /** The baseline of the day number, from the top of the cell. */
    public float dayBaseline;

    public final Paint curMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint curDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    List<CalendarDay> days;
    CalendarDay selected;

    public BaseView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{curMonthTextPaint, otherMonthTextPaint, selectTextPaint, curDayTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        curMonthTextPaint.setColor(Color.DKGRAY);
        otherMonthTextPaint.setColor(Color.LTGRAY);
        selectTextPaint.setColor(Color.WHITE);
        curDayTextPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        selectedPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        selectedPaint.setStyle(Paint.Style.FILL);
    }

    /** Sets the cell size; the day number sits a little above the middle of the cell. */
    void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
        Paint.FontMetrics metrics = curMonthTextPaint.getFontMetrics();
        dayBaseline = height / 3f - metrics.ascent / 2;
    }

    void setDays(List<CalendarDay> days, CalendarDay selected) {
        this.days = days;
        this.selected = selected;
    }
}
