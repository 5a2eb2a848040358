/*
 * Draws each day cell of a week row for the calendar widget: the day number, a holiday name or the
 * day.lunar label beneath it, an outline for today, a filled rectangle for the selected day, and
 * scheme marks in the cell's top-right corner. Theme colours are resolved once in the constructor,
 * where the paints are also built; the draw methods then recolour paints per cell and put back any
 * library paint they change. RenvoVoOptions.isCalendarGridStyle picks the layout at draw time: up
 * to eight small squares with vertical grid lines and no inset, or a single count circle with a 4
 * dp inset. onDrawText calls onDrawScheme itself for today's cell when it has a scheme.
 */
package com.melsavo.renvovo.calendar;

import app.model.Holiday;
import app.model.Note2;

import com.haibin.calendarview.WeekView;
import androidx.core.content.ContextCompat;
import app.calendarmodel.DayMark;
import app.calendarmodel.CalendarDay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;

import app.notes.ParcelReader;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;

import java.util.HashSet;
import java.util.List;

import calendarutil.CalendarUtils;

import app.theme2.ThemeHelper;

import app.holiday.HolidayManager;

public class CustomWeekView extends WeekView
{
    public final Paint numberPaint = new Paint();
    public final TextPaint labelPaint = new TextPaint();
    public final Paint circlePaint = new Paint();
    public final Paint selectedPaint = new Paint();
    public final float circleRadius = AppUtils.dpToPx(9);
    public final float selectedRingWidth = AppUtils.dpToPx(2);
    public final Paint cellPaint = new Paint();
    public final Paint highlightPaint = new Paint();
    public final float cellGap = AppUtils.dpToPx(1);
    public final Paint crossPaint = new Paint();
    /**
     * Bounds of the glyph "M" in curMonthTextPaint; null until the first grid-style onDrawScheme
     * call measures it, then reused.
     */
    public Rect textBounds = null;
    public final float strokeWidth;
    public final float selectedStrokeWidth;
    public final Paint gridPaint = new Paint();
    public final int selectedColor;
    public final int todayColor;
    public final int eventColor;
    public final int weekendColor;
    public final int holidayColor;
    public final int textColor;
    public final int dimmedColor;
    public final int outlineColor;
    public final int faintColor;
    public final int gridColor;
    public final int accentColor;
    // Scheme colors whose circle is drawn without a contrast ring.
    public final HashSet emptyDaySet;
    /**
     * Gap between the cell edge and the selected fill, today's outline and the count circle: 0 in
     * grid style, 4 dp otherwise.
     */
    public final float cellInset;
    /**
     * Offset from the vertical middle of numberPaint's glyphs to their baseline, used to centre
     * the count digit in its circle.
     */
    public final float textBaseline;

    public CustomWeekView(Context context)
    {
        super(context);
        selectedStrokeWidth = AppUtils.dpToPx(2);
        strokeWidth = AppUtils.dpToPx(1);

        float girdStrokeWidth = AppUtils.dpToPx(1);
        float crossStrokeWidth = AppUtils.dpToPx(1);

        // One TypedValue is reused for every attribute, so each colour is copied out of value.data
        // right after its resolveAttribute call; passing true resolves references so data holds
        // the final colour.
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorSelectedCalendarCell, value, true);
        selectedColor = value.data;
        theme.resolveAttribute(R.attr.colorTodayCalendarCell, value, true);
        todayColor = value.data;
        theme.resolveAttribute(R.attr.colorEventCalendarCell, value, true);
        eventColor = value.data;
        theme.resolveAttribute(R.attr.colorWeekendCalendarText, value, true);
        weekendColor = value.data;
        theme.resolveAttribute(R.attr.colorHolidayCalendarText, value, true);
        holidayColor = value.data;
        theme.resolveAttribute(R.attr.colorCommonText, value, true);
        textColor = value.data;
        theme.resolveAttribute(R.attr.colorDimmedCalendarText, value, true);
        dimmedColor = value.data;
        theme.resolveAttribute(R.attr.colorOutlineCalendarText, value, true);
        outlineColor = value.data;
        theme.resolveAttribute(R.attr.colorFaintCalendarText, value, true);
        faintColor = value.data;
        theme.resolveAttribute(R.attr.colorCalendarGrid, value, true);
        gridColor = value.data;
        theme.resolveAttribute(R.attr.colorPrimary, value, true);
        accentColor = value.data;

        emptyDaySet = AppUtils.toIntHashSet(Note2.getThemeColors(RenvoVoOptions.INSTANCE.getTheme()));

        if (RenvoVoOptions.isCalendarGridStyle() == true) {
            cellInset = 0f;
        } else {
            cellInset = AppUtils.dpToPx(4);
        }

        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(girdStrokeWidth);
        gridPaint.setColor(gridColor);

        // highlightPaint and selectedPaint keep the fixed colours set here, while cellPaint,
        // circlePaint and crossPaint are recoloured per mark in onDrawScheme.
        cellPaint.setAntiAlias(true);
        cellPaint.setStyle(Paint.Style.FILL);
        cellPaint.setTextAlign(Paint.Align.CENTER);
        cellPaint.setFakeBoldText(true);

        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setFakeBoldText(true);
        highlightPaint.setColor(accentColor);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setFakeBoldText(true);

        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setFakeBoldText(true);
        selectedPaint.setColor(selectedColor);

        crossPaint.setAntiAlias(true);
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(crossStrokeWidth);

        numberPaint.setTextSize(AppUtils.spToPx(12));
        numberPaint.setAntiAlias(true);
        numberPaint.setTypeface(Fonts.Regular);

        labelPaint.setTextSize(AppUtils.spToPx(10));
        labelPaint.setAntiAlias(true);
        labelPaint.setTypeface(Fonts.labelTypeface);

        Paint.FontMetrics metrics = numberPaint.getFontMetrics();
        // ascent is negative and descent positive, so this is the negative offset from baseline to
        // the text's middle; for example ascent -11 and descent 3 give -4, and the digit is drawn
        // at baseline cy + 4 so its middle lands on cy.
        textBaseline = (metrics.descent + metrics.ascent) / 2f;
    }

    @Override
    public final void onDrawScheme(Canvas canvas, CalendarDay day, int x)
    {
        if (RenvoVoOptions.isCalendarGridStyle() == true) {
            // The height of "M" stands in for the day number's height when fitting the squares
            // above it.
            if (textBounds == null) {
                textBounds = new Rect();
                curMonthTextPaint.getTextBounds("M", 0, 1, textBounds);
            }

            // At most eight marks are drawn, enough for two rows of four; further marks are not
            // shown.
            int n = Math.min(8, day.marks.size());

            // The square size is the smaller of two limits. For example, with itemWidth = 100 and cellGap
            // = 3, the second limit is (100 - 9) / 5 = 18.2.
            float cellSize = (dayBaseline - textBounds.height() - 1f * cellGap) / 3f;
            cellSize = Math.min(cellSize, (itemWidth - 3f * cellGap) / 5f);
            // Half a square is used as both the top and the right margin. Under the first limit,
            // padding plus two rows take 2.5 squares and one gap, leaving half a square above the
            // top of the "M" glyph.
            float padding = cellSize / 2f;

            float top = padding;

            // Scheme squares go 4 per row; each row is filled from the right edge leftwards.
            float previousTop = Float.NEGATIVE_INFINITY;
            int column = 3;
            // Walking indices downward, a change of row resets column to 3, so within each row the
            // highest index sits rightmost. With six marks, marks 5 and 4 take columns 3 and 2 of
            // the second row and marks 3 to 0 take columns 3 to 0 of the first.
            for (int i = n - 1; i >= 0; i -= 1) {
                int row = i / 4;
                float currentTop = top + (cellSize + cellGap) * row;

                if (previousTop != currentTop) {
                    previousTop = currentTop;
                    column = 3;
                } else {
                    column -= 1;
                }

                DayMark cell = (DayMark) day.marks.get(i);
                // Column 3 ends at x + itemWidth - padding. Each column to the left moves back by one
                // square plus one gap.
                float currentLeft = x + itemWidth - padding - (4f - column) * cellSize - (3f - column) * cellGap;
                float currentRight = currentLeft + cellSize;
                float currentBottom = currentTop + cellSize;

                int cellColor = cell.color;
                // A mark in todayColor is drawn in eventColor only when todayColor equals the
                // dark_faded_blue resource colour; that swap is then shown by drawing the outer
                // square with selectedPaint instead of highlightPaint.
                if (cellColor == todayColor && todayColor == ContextCompat.getColor(RenvoVoApplication.instance, R.color.dark_faded_blue)) {
                    cellColor = eventColor;
                }

                if (cellColor != cell.color) {
                    canvas.drawRect(currentLeft, currentTop, currentRight, currentBottom, selectedPaint);
                } else {
                    canvas.drawRect(currentLeft, currentTop, currentRight, currentBottom, highlightPaint);
                }

                cellPaint.setColor(cellColor);

                // The mark's colour fills the square shrunk by cellGap on each side, so a
                // cellGap-wide frame of the outer square's colour stays visible around it.
                float left = currentLeft + cellGap;
                float right = currentRight - cellGap;
                float top_ = currentTop + cellGap;
                float bottom = currentBottom - cellGap;
                canvas.drawRect(left, top_, right, bottom, cellPaint);

                // Marks of type 1 get an X from corner to corner, in black or white as
                // pickContrastingColor chooses against the fill.
                if (cell.type == 1) {
                    crossPaint.setColor(ThemeHelper.pickContrastingColor(Color.BLACK, Color.WHITE, cellColor));
                    canvas.drawLine(left, top_, right, bottom, crossPaint);
                    canvas.drawLine(right, top_, left, bottom, crossPaint);
                }
            }
        } else {
            // day.colorIndex is used directly as the circle's colour value and goes through the
            // same todayColor swap as the grid marks.
            int color = day.colorIndex;
            if (day.colorIndex == todayColor && todayColor == ContextCompat.getColor(RenvoVoApplication.instance, R.color.dark_faded_blue)) {
                color = eventColor;
            }

            // The circle touches the top and right insets. sw is how far the coloured circle
            // shrinks inside any circle drawn beneath it, which leaves a ring of that width; it
            // starts at cellGap.
            float cx = x + itemWidth - cellInset - circleRadius;
            float cy = 0f + cellInset + circleRadius;
            float sw = cellGap;

            // A swapped colour gets a selectedColor ring of selectedRingWidth; a colour in
            // emptyDaySet gets no ring; any other colour gets a cellGap-wide accentColor ring only
            // when it is light on a light theme or dark on a dark or black theme.
            if (day.colorIndex != color) {
                canvas.drawCircle(cx, cy, circleRadius, selectedPaint);
                sw = selectedRingWidth;
            } else if (emptyDaySet.contains(color) == false) {
                // A contrast ring is drawn only where the circle would blend into the background.
                if (ThemeHelper.isDarkTheme() == true || ThemeHelper.isBlackTheme() == true) {
                    if (ThemeHelper.isLightColor(color) == true) {
                        sw = 0f;
                    } else {
                        canvas.drawCircle(cx, cy, circleRadius, highlightPaint);
                    }
                } else {
                    if (ThemeHelper.isLightColor(color) == false) {
                        sw = 0f;
                    } else {
                        canvas.drawCircle(cx, cy, circleRadius, highlightPaint);
                    }
                }
            } else {
                sw = 0f;
            }

            circlePaint.setColor(color);
            canvas.drawCircle(cx, cy, circleRadius - sw, circlePaint);

            // Counts longer than one character leave the circle without text. numberPaint keeps
            // the default left alignment, so half the measured width is subtracted to centre the
            // digit, which takes getBackgroundColor of the circle colour.
            if (day.countText.length() <= 1) {
                float w = numberPaint.measureText(day.countText);
                numberPaint.setColor(ThemeHelper.getBackgroundColor(color));
                canvas.drawText(day.countText, cx - w / 2f, cy - textBaseline, numberPaint);
            }
        }
    }

    @Override
    public final void onDrawSelected(Canvas canvas, int x)
    {
        // The style is set on every call because selectedPaint may be left in another style elsewhere.
        selectedPaint.setStyle(Paint.Style.FILL);
        // With cellInset 0 in grid style the fill covers the whole cell; otherwise it stops 4 dp
        // short of every edge.
        canvas.drawRect(x + cellInset, 0f + cellInset, x + itemWidth - cellInset, itemHeight - cellInset, selectedPaint);
    }

    @Override
    public final void onDrawText(Canvas canvas, CalendarDay day, int x, boolean hasScheme, boolean isSelected)
    {
        int solidColor = textColor;
        int color;
        boolean shouldDrawSolidCircle = false;
        boolean shouldReturnCircle = false;
        boolean shouldDrawFaint = false;
        Paint paint;

        if (RenvoVoOptions.isCalendarGridStyle() == true) {
            // Each cell draws a grid line at its left edge except the one at x 0, so lines appear
            // only between cells.
            if (x != 0) {
                float x_ = x;
                canvas.drawLine(x_, 0, x_, itemHeight, gridPaint);
            }
        }

        int cx = x + itemWidth / 2;

        // Precedence is day.isCurrentDay, then day.isCurrentMonth, then isSelected, then the default paint. The paint's
        // colour is saved first because paints are shared across cells and the colour is restored
        // at the end.
        if (day.isCurrentDay) {
            paint = curDayTextPaint;
            color = paint.getColor();
            shouldReturnCircle = true;
        } else if (day.isCurrentMonth) {
            paint = curMonthTextPaint;
            color = paint.getColor();

            if (CalendarUtils.isHighlightedDay(day) == true) {
                shouldDrawSolidCircle = true;
            } else if (day.week == 0) {
                shouldDrawFaint = true;
            }
        } else if (isSelected) {
            paint = selectTextPaint;
            color = paint.getColor();
        } else {
            paint = this.otherMonthTextPaint;
            color = paint.getColor();
        }

        // Highlighted days in the current month take textColor, and week 0 days there take
        // faintColor, both only on the shared paint until the final restore.
        if (shouldDrawSolidCircle) {
            paint.setColor(solidColor);
        } else if (shouldReturnCircle == true) {
            // Today's outline is drawn with the same paint as the number, switched to STROKE for
            // the rectangle; the width is 2 dp in grid style and 1 dp otherwise.
            float sw;
            if (RenvoVoOptions.isCalendarGridStyle() == true) {
                sw = selectedStrokeWidth;
            } else {
                sw = strokeWidth;
            }

            Paint.Style style = paint.getStyle();
            float oldSw = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(sw);

            // Moving each side in by half the stroke keeps the whole stroke inside the inset
            // bounds; with a 2 px stroke and cellInset 0 the left edge is centred at x + 1 and
            // covers x to x + 2.
            float halfSw = sw / 2f;
            float left = x + cellInset + halfSw;
            float top = 0f + cellInset + halfSw;
            float right = x + itemWidth - cellInset - halfSw;
            float bottom = itemHeight - cellInset - halfSw;
            canvas.drawRect(left, top, right, bottom, paint);
            // Scheme marks are drawn after the outline so they sit on top of it.
            if (hasScheme == true) {
                onDrawScheme(canvas, day, x);
            }

            // Style and width are put back before drawText, since a STROKE paint would draw the
            // day number as outlined glyphs.
            paint.setStyle(style);
            paint.setStrokeWidth(oldSw);
        } else if (shouldDrawFaint == true) {
            paint.setColor(faintColor);
        }

        canvas.drawText(String.valueOf(day.day), cx, dayBaseline, paint);
        String label = day.lunar;
        if (ParcelReader.isHolidayFeatureEnabled() == true) {
            // Holidays are looked up by day.toString(), and the name of the first entry in the
            // list replaces day.lunar as the label.
            List<Holiday> resp = HolidayManager.INSTANCE.map.get(day.toString());
            if (resp != null) {
                label = resp.get(0).getName();
                int weekColor = weekendColor;
                int festavalColor = holidayColor;
                // Holiday labels use weekendColor for today, holidayColor for days outside the
                // current month and textColor for the rest.
                if (day.isCurrentDay) {
                    labelPaint.setColor(weekColor);
                } else if (!day.isCurrentMonth) {
                    labelPaint.setColor(festavalColor);
                } else {
                    labelPaint.setColor(textColor);
                }

                CalendarUtils.drawCellText(canvas, label, labelPaint, x, dayBaseline, x + itemWidth, itemHeight);
            } else {
                // Without a holiday for this day, the day.lunar label appears only when the label
                // option is on.
                if (RenvoVoOptions.isCalendarLabelVisible() == true) {
                    drawLabel(canvas, day, x);
                }
            }
        } else {
            if (RenvoVoOptions.isCalendarLabelVisible() == true) {
                drawLabel(canvas, day, x);
            }
        }

        paint.setColor(color);
    }

    /**
     * Draws day.lunar below the day number using the colours chosen by CalendarUtils.applyLabelColor.
     */
    public final void drawLabel(Canvas canvas, CalendarDay day, int x)
    {
        // labelPaint's colour is set here for each day, replacing whatever colour a holiday label
        // left on it.
        CalendarUtils.applyLabelColor(day, labelPaint, weekendColor, holidayColor, textColor, dimmedColor, outlineColor);
        CalendarUtils.drawCellText(canvas, day.lunar, labelPaint, x, dayBaseline, x + itemWidth, itemHeight);
    }
}
