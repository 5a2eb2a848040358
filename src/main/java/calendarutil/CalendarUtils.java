package calendarutil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import app.calendarmodel.CalendarDay;
import app.holiday.HolidayManager;
import app.notes.ParcelReader;

/**
 * Helpers of the calendar's month, week and year views: which days stand out and how the small
 * text under a day number is coloured and placed.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** A day with a holiday, while holidays are shown. */
    public static boolean isHighlightedDay(CalendarDay day) {
        return ParcelReader.isHolidayFeatureEnabled() && HolidayManager.INSTANCE.map.containsKey(day.toString());
    }

    /**
     * Colours the text under a day number: today, a day of another month, a highlighted day, a
     * weekend day, or any other day.
     */
    public static void applyLabelColor(CalendarDay day, TextPaint paint, int todayColor, int otherMonthColor, int highlightColor, int normalColor, int weekendColor) {
        if (day.isCurrentDay) {
            paint.setColor(todayColor);
        } else if (!day.isCurrentMonth) {
            paint.setColor(otherMonthColor);
        } else if (isHighlightedDay(day)) {
            paint.setColor(highlightColor);
        } else if (day.isWeekend) {
            paint.setColor(weekendColor);
        } else {
            paint.setColor(normalColor);
        }
    }

    /**
     * Draws one line of text centred between left and right, in the middle of the space from the
     * day number's baseline (top) down to bottom, shortened with an ellipsis when it is too wide.
     */
    public static void drawCellText(Canvas canvas, String text, TextPaint paint, float left, float top, float right, float bottom) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CharSequence shown = TextUtils.ellipsize(text, paint, right - left, TextUtils.TruncateAt.END);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        float x = paint.getTextAlign() == Paint.Align.CENTER ? (left + right) / 2f : (left + right - paint.measureText(shown, 0, shown.length())) / 2f;
        canvas.drawText(shown, 0, shown.length(), x, baseline, paint);
    }
}
