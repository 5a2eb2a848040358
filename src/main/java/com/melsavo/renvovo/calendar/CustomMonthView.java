/*
 * Renders each cell of a month calendar on a Canvas through overrides of the MonthView drawing
 * hooks: a filled background for the selected cell, the day number, event markers, and under the
 * number either a holiday name or day.lunar. RenvoVoOptions.isCalendarGridStyle() switches between
 * two looks. Grid style draws cell lines and up to eight small colored squares per cell; the other
 * style draws one colored circle in the cell's top-right corner with day.countText inside. The
 * constructor resolves theme colors and sets up the view's own paints once, and the draw methods
 * then recolor those paints and the inherited MonthView text paints per cell, restoring the text
 * paint before returning. For the current day, onDrawText calls onDrawScheme itself after drawing
 * the border.
 */
package com.melsavo.renvovo.calendar;

import app.model.Holiday;
import app.model.Note2;

import com.haibin.calendarview.MonthView;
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
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import calendarutil.CalendarUtils;

import app.theme2.ThemeHelper;

import app.holiday.HolidayManager;

public class CustomMonthView extends MonthView
{
     public final Paint gridPaint;
     public final Paint dayNumberPaint;
     public final TextPaint eventTextPaint;
     public final Paint circlePaint;
     public final Paint selectedFillPaint;
     public final float circleRadius;
     public final float smallInset;
     public final Paint innerPaint;
     public final Paint todayPaint;

     public final int accentColor;
     public final int selectedMarkerColor;
     public final int defaultMarkerColor;

     public final int outOfMonthTextColor;
     public final int selectedEventTextColor;
     public final int highlightTextColor;
     public final int todayTextColor;
     public final int secondaryTextColor;
     public final int tertiaryColor;
     public final int disabledTextColor;
     public final int gridLineColor;

     /**
      * Filled from Note2.getThemeColors for the current theme. In circle mode a marker whose color
      * is in this set gets no ring, only the filled circle.
      */
     public final HashSet<Integer> excludedColors;

     /**
      * Zero in grid style, so the selection fill and the current-day border reach the grid lines.
      * It is 4dp otherwise, which also pulls the corner circle in from the cell's top and right
      * edges.
      */
     public final float cellInset;
     public final float strokeInset;
     public final float gapSize;
     public final Paint crossPaint;

     /**
      * Bounds of "M" in curMonthTextPaint, measured on the first grid-style marker draw and reused
      * for every later cell.
      */
     public Rect textBounds = null;
     public final float selectedBorderWidth;
     public final float normalBorderWidth;

     /**
      * Half of ascent plus descent. Subtracting it from a circle's center gives the baseline that
      * centers the day label vertically in that circle.
      */
     public final float textBaselineOffset;

     public CustomMonthView(Context context)
     {
          super(context);

          float layoutBorder = AppUtils.dpToPx(1);
          selectedBorderWidth = AppUtils.dpToPx(2.0f);
          normalBorderWidth = AppUtils.dpToPx(1);
          gridPaint = new Paint();
          float gridLineWidth = AppUtils.dpToPx(1.0f);
          dayNumberPaint = new Paint();
          eventTextPaint = new TextPaint();
          circlePaint = new Paint();
          selectedFillPaint = new Paint();
          circleRadius = AppUtils.dpToPx(9.0f);
          smallInset = AppUtils.dpToPx(2.0f);
          innerPaint = new Paint();
          todayPaint = new Paint();
          strokeInset = AppUtils.dpToPx(1.0f);
          gapSize = AppUtils.dpToPx(1.0f);

          crossPaint = new Paint();

          // One TypedValue serves every lookup, and each resolveAttribute overwrites it. That is
          // why its data is copied into a field right after each call.
          TypedValue typedValue = new TypedValue();
          Resources.Theme theme = context.getTheme();

          theme.resolveAttribute(R.attr.CalendarAccentColor, typedValue, true);
          accentColor = typedValue.data;

          theme.resolveAttribute(R.attr.CalendarSelectedMarkerColor, typedValue, true);
          selectedMarkerColor = typedValue.data;

          theme.resolveAttribute(R.attr.CalendarDefaultMarkerColor, typedValue, true);
          defaultMarkerColor = typedValue.data;

          theme.resolveAttribute(R.attr.textColorSelectedEvent, typedValue, true);
          selectedEventTextColor = typedValue.data;

          theme.resolveAttribute(R.attr.textColorOutOfMonth, typedValue, true);
          outOfMonthTextColor = typedValue.data;

          theme.resolveAttribute(R.attr.textColorHighlight, typedValue, true);
          highlightTextColor = typedValue.data;

          theme.resolveAttribute(R.attr.textColorSecondary, typedValue, true);
          secondaryTextColor = typedValue.data;

          theme.resolveAttribute(R.attr.colorTertiary, typedValue, true);
          tertiaryColor = typedValue.data;

          theme.resolveAttribute(R.attr.textColorDisabled, typedValue, true);
          disabledTextColor = typedValue.data;

          theme.resolveAttribute(R.attr.borderColor, typedValue, true);
          gridLineColor = typedValue.data;

          theme.resolveAttribute(R.attr.TodayTextColor, typedValue, true);
          todayTextColor = typedValue.data;

          theme.resolveAttribute(R.attr.toolbarColorTheme, typedValue, true);

          int[] colors = Note2.getThemeColors(RenvoVoOptions.INSTANCE.getTheme());
          excludedColors = AppUtils.
             toIntHashSet(Arrays.copyOf(colors, colors.length));

          if (RenvoVoOptions.isCalendarGridStyle()) {
               cellInset = 0;
          } else {
               cellInset = AppUtils.dpToPx(4.0f);
          }

          gridPaint.setAntiAlias(true);
          gridPaint.setStyle(Paint.Style.STROKE);
          gridPaint.setStrokeWidth(gridLineWidth);
          gridPaint.setColor(gridLineColor);

          innerPaint.setAntiAlias(true);
          innerPaint.setStyle(Paint.Style.FILL);
          innerPaint.setTextAlign(Paint.Align.CENTER);
          innerPaint.setFakeBoldText(true);

          todayPaint.setAntiAlias(true);
          todayPaint.setStyle(Paint.Style.FILL);
          todayPaint.setTextAlign(Paint.Align.CENTER);
          todayPaint.setFakeBoldText(true);
          todayPaint.setColor(todayTextColor);

          /**
           * Fill circle is always solid color.
           */
          circlePaint.setAntiAlias(true);
          circlePaint.setStyle(Paint.Style.FILL);
          circlePaint.setTextAlign(Paint.Align.CENTER);
          circlePaint.setFakeBoldText(true);

          selectedFillPaint.setAntiAlias(true);
          selectedFillPaint.setStyle(Paint.Style.FILL);
          selectedFillPaint.setTextAlign(Paint.Align.CENTER);
          selectedFillPaint.setFakeBoldText(true);
          selectedFillPaint.setColor(accentColor);

          crossPaint.setAntiAlias(true);
          crossPaint.setStyle(Paint.Style.STROKE);
          crossPaint.setStrokeWidth(layoutBorder);

          dayNumberPaint.setTextSize(AppUtils.spToPx(12.0f));
          dayNumberPaint.setAntiAlias(true);
          dayNumberPaint.setTypeface(Fonts.Regular);

          eventTextPaint.setTextSize(AppUtils.spToPx(10.0f));
          eventTextPaint.setAntiAlias(true);
          eventTextPaint.setTypeface(Fonts.labelTypeface);

          // Precompute text baseline offset for centered number within circle.
          Paint.FontMetrics fm = dayNumberPaint.getFontMetrics();
          // Ascent is negative, so with ascent -11 and descent 3 the offset is -4. Text drawn at
          // centerY - (-4) = centerY + 4 then has the middle of its glyph box on centerY.
          textBaselineOffset = (fm.ascent + fm.descent) / 2f;
     }

     @Override
     public final void onDrawScheme(Canvas canvas, CalendarDay day, int cellX, int cellY)
     {
          // The fields are copied to locals once per call. The Paint fields used below are still
          // shared and are recolored per mark.
          int defaultMarkerColor = this.defaultMarkerColor;
          int selectedMarkerColor = this.selectedMarkerColor;
          float strokeInset = this.strokeInset;

          if (RenvoVoOptions.isCalendarGridStyle()) {
               if (textBounds == null) {
                    textBounds = new Rect();
                    curMonthTextPaint.getTextBounds("M", 0, 1, textBounds);
               }

               // Fit up to 8 squares, 4 per row, into the cell
               float availableHeight = dayBaseline - textBounds.height();

               // Calculate square size so that the grid fits
               float rectSize = Math.min((availableHeight - 1.0f * gapSize) / 3.0f, (itemWidth - 3.0f * gapSize) / 5.0f);

               // rectSize is the smaller of the height bound and the width bound. With
               // availableHeight 40, gapSize 1 and itemWidth 60 it is min(13, 11.4) = 11.4, so rectOffset
               // is 5.7.
               float rectOffset = rectSize / 2;

               List<DayMark> events = day.marks;

               // This is the index of the last mark drawn, so marks past the eighth are ignored.
               // An empty list gives -1, and the loop then draws nothing.
               int maxEvents = Math.min(8, events.size()) - 1;

               // Draw events from bottom-right to top-left
               int x = 3; // Column index (0-3)
               // Starting at negative infinity makes the first mark always count as the start of a
               // new row.
               float lastStartY = Float.NEGATIVE_INFINITY;

               // Trace with six marks: i=5 is row 1 column 3, i=4 is row 1 column 2, then i=3 is
               // row 0 and resets to column 3, followed by columns 2, 1 and 0. Each row fills from
               // the right, and a partly filled second row stays right-aligned.
               for (int i = maxEvents; i >= 0; --i) {
                    // Marks 0 to 3 fall in the top row and 4 to 7 in the second. With rectSize
                    // 11.4 and gapSize 1, row 0 starts at cellY + 5.7 and row 1 at cellY + 18.1.
                    int row = i / 4;

                    // Start Y position (from top)
                    float rectStartY = (rectSize + gapSize) * row + (cellY + rectOffset);

                    // A new row starts again at the rightmost column
                    if (lastStartY != rectStartY) {
                         lastStartY = rectStartY;
                         // Column 3 is rightmost: its right edge sits rectOffset inside the cell's
                         // right edge, and each lower column moves left by rectSize plus gapSize.
                         // With itemWidth 60, column 3 starts at cellX + 42.9 and column 0 at
                         // cellX + 5.7, leaving equal margins on both sides.
                         x = 3;
                    } else {
                         x -= 1;
                    }

                    // Start X position (from right)
                    float rectStartX = cellX + itemWidth - rectOffset - (4 - x) * rectSize - (3 - x) * gapSize;

                    DayMark e = events.get(i);
                    int eventColor = e.color;
                    int markerColor;

                    // A mark colored selectedMarkerColor is drawn in defaultMarkerColor instead,
                    // but only while selectedMarkerColor equals that resource color as resolved
                    // now. Otherwise the mark keeps its own color.
                    if (eventColor == selectedMarkerColor &&
                        selectedMarkerColor == ContextCompat.getColor(RenvoVoApplication.instance, 2131100177)) {
                         markerColor = defaultMarkerColor;
                    } else {
                         markerColor = eventColor;
                    }

                    // A replaced marker color gets an accent colored border
                    if (markerColor != eventColor) {
                         canvas.drawRect(rectStartX,
                                         rectStartY,
                                         rectStartX + rectSize,
                                         rectStartY + rectSize,
                                         selectedFillPaint);
                    } else {
                         // Unreplaced marks get an outer square in todayPaint's color. The inner
                         // square below leaves it showing as a frame strokeInset wide.
                         canvas.drawRect(rectStartX,
                                         rectStartY,
                                         rectStartX + rectSize,
                                         rectStartY + rectSize,
                                         todayPaint);
                    }

                    innerPaint.setColor(markerColor);

                    // The inner square is inset by strokeInset on every side. With rectSize 11.4
                    // and strokeInset 1 it is 9.4 wide, leaving a 1-pixel frame of the outer
                    // square.
                    float innerLeft = rectStartX + strokeInset;
                    float innerTop = rectStartY + strokeInset;
                    float innerRight = rectStartX + rectSize - strokeInset;
                    float innerBottom = rectStartY + rectSize - strokeInset;

                    canvas.drawRect(innerLeft,
                                    innerTop,
                                    innerRight,
                                    innerBottom,
                                    innerPaint);

                    // Marks of type 1 get an X drawn corner to corner across the inner square. The
                    // color is whichever of black or white ThemeHelper.pickContrastingColor
                    // returns for markerColor, and crossPaint is recolored for each such mark.
                    if (e.type == 1) {
                         Paint p = crossPaint;
                         p.setColor(ThemeHelper.pickContrastingColor(Color.BLACK,
                                                           Color.WHITE,
                                                           markerColor));

                         canvas.drawLine(innerLeft,
                                         innerTop,
                                         innerRight,
                                         innerBottom,
                                         p);

                         canvas.drawLine(innerRight,
                                         innerTop,
                                         innerLeft,
                                         innerBottom,
                                         p);
                    }
               }
          } else {
               // Regular mode: draw single circle in top-right
               int displayColor = day.colorIndex;
               // The same replacement rule as for grid marks: the day's color is swapped for
               // defaultMarkerColor only under the resource-color condition below.
               int markerColor = displayColor;

               if (displayColor == selectedMarkerColor &&
                   selectedMarkerColor == ContextCompat.getColor(RenvoVoApplication.instance, 2131100177)) {
                    markerColor = defaultMarkerColor;
               }

               // The circle touches an inset corner: its center is circleRadius in from a point
               // cellInset left of the cell's right edge and cellInset below its top.
               float circleCenterX = cellX + itemWidth - cellInset - circleRadius;
               float circleCenterY = cellY + cellInset + circleRadius;

               // Width of the border drawn around the inner circle
               float selectionSize = strokeInset;

               // A replaced color gets an accent ring smallInset wide. Otherwise, a color outside
               // excludedColors gets a todayPaint ring strokeInset wide when it is light on a
               // light theme, or dark on a dark or black theme, and no ring when it already stands
               // apart from the theme. Excluded colors never get a ring.
               if (markerColor != displayColor) {
                    canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, selectedFillPaint);
                    selectionSize = smallInset;
               } else if (!excludedColors.contains(markerColor)) {
                    if (!ThemeHelper.isDarkTheme() && !ThemeHelper.isBlackTheme()) {
                         if (!ThemeHelper.isLightColor(markerColor)) {
                              selectionSize = 0;
                         } else {
                              canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, todayPaint);
                         }
                    } else if (ThemeHelper.isLightColor(markerColor)) {
                         selectionSize = 0;
                    } else {
                         canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, todayPaint);
                    }
               } else {
                    selectionSize = 0;
               }

               Paint circlePaint = this.circlePaint;
               circlePaint.setColor(markerColor);

               // The ring is whatever this smaller circle leaves of the outer one: a 9dp radius
               // with smallInset 2dp gives a 7dp fill inside a 2dp ring. A selectionSize of 0
               // draws a single circle of full radius.
               canvas.drawCircle(circleCenterX, circleCenterY, circleRadius - selectionSize, circlePaint);

               // Only a countText of zero or one character is drawn in the circle; longer strings
               // leave the circle without text.
               if (day.countText.length() <= 1) {
                    Paint dayPaint = dayNumberPaint;
                    String dayLabel = day.countText;

                    // dayNumberPaint keeps the default left alignment, so half the measured width
                    // is subtracted to center the label on circleCenterX.
                    float textWidth = dayPaint.measureText(dayLabel) / 2;

                    // The label color comes from ThemeHelper.getBackgroundColor applied to the
                    // circle's color.
                    dayPaint.setColor(ThemeHelper.getBackgroundColor(markerColor));
                    canvas.drawText(dayLabel,
                                    circleCenterX - textWidth,
                                    circleCenterY - textBaselineOffset,
                                    dayPaint);
               }
          }
     }

     /**
      * selectedPaint belongs to MonthView and is not configured in this class's constructor, so
      * its style is set to FILL on every call before the inset rectangle is filled.
      */
     @Override
     public final void onDrawSelected(Canvas canvas, int cellX, int cellY)
     {
          // Fill the cell, inset by cellInset
          Paint bgPaint = selectedPaint;

          bgPaint.setStyle(Paint.Style.FILL);

          float startX = cellX + cellInset;
          float startY = cellY + cellInset;
          float offsetX = cellX + itemWidth - cellInset;
          float offsetY = cellY + itemHeight - cellInset;

          canvas.drawRect(startX, startY, offsetX, offsetY, bgPaint);
     }

     /**
      * Draws one cell's grid lines, current-day border and markers, day number and label. The
      * chosen text paint's color, and for the border its style and stroke width, are borrowed and
      * restored before returning.
      */
     @Override
     public final void onDrawText(Canvas canvas, CalendarDay day, int cellX, int cellY, boolean hasMarkers, boolean isDisabled)
     {
          int textColor = highlightTextColor;

          if (RenvoVoOptions.isCalendarGridStyle()) {
               // Grid: draw gridlines
               Paint markerPaint = gridPaint;

               // Only top and left lines are drawn, and none along the first row or column. Each
               // inner boundary is therefore drawn once, by the cell below or to its right, and
               // the outer edges stay bare.
               if (cellY != 0) {
                    // top line
                    canvas.drawLine(cellX, cellY, cellX + itemWidth, cellY, markerPaint);
               }
               if (cellX != 0) {
                    // left line
                    canvas.drawLine(cellX, cellY, cellX, cellY + itemHeight, markerPaint);
               }
          }

          int textX = cellX + itemWidth / 2;
          boolean isSelected = day.isCurrentDay;
          boolean isOutOfMonth = day.isCurrentMonth;

          Paint textPaintToUse;
          boolean shouldHighlight = false;
          boolean shouldDrawBorder = false;
          boolean shouldDim = false;

          // Paint choice: day.isCurrentDay takes curDayTextPaint and a border. Otherwise
          // day.isCurrentMonth takes curMonthTextPaint, recolored for highlighted days or dimmed
          // when day.week is 0. Otherwise isDisabled takes selectTextPaint, and any other day
          // takes otherMonthTextPaint.
          if (isSelected) {
               textPaintToUse = curDayTextPaint;
               shouldDrawBorder = true;
          } else if (isOutOfMonth) {
               textPaintToUse = curMonthTextPaint;

               if (CalendarUtils.isHighlightedDay(day)) {
                    shouldHighlight = true;
               } else if (day.week == 0) {
                    shouldDim = true;
               }
          } else if (isDisabled) {
               textPaintToUse = selectTextPaint;
          } else {
               textPaintToUse = otherMonthTextPaint;
          }

          // These paints are inherited from MonthView and reused for every cell, so the color is
          // saved here and put back at the end of the method.
          int originalColor = textPaintToUse.getColor();

          if (shouldHighlight) {
               textPaintToUse.setColor(textColor);
          } else if (shouldDrawBorder) {
               // The border is 2dp wide in grid style and 1dp otherwise.
               float borderWidth = RenvoVoOptions.isCalendarGridStyle()
                                      ? selectedBorderWidth
                                      : normalBorderWidth;

               Paint.Style originalStyle = textPaintToUse.getStyle();
               float originalStrokeWidth = textPaintToUse.getStrokeWidth();

               textPaintToUse.setStyle(Paint.Style.STROKE);
               textPaintToUse.setStrokeWidth(borderWidth);

               // The stroke is centered on the rectangle's edge, so half its width is added to
               // each inset to keep it inside the cell. A 2dp stroke at cellInset 0 covers the
               // outermost 2dp of the cell.
               float borderInset = borderWidth / 2;
               float leftEdge = cellX + cellInset + borderInset;
               float topEdge = cellY + cellInset + borderInset;
               float rightEdge = cellX + itemWidth - cellInset - borderInset;
               float bottomEdge = cellY + itemHeight - cellInset - borderInset;

               canvas.drawRect(leftEdge, topEdge, rightEdge, bottomEdge, textPaintToUse);

               // For the current day, markers are drawn here, after the border and before the day
               // number.
               if (hasMarkers) {
                    onDrawScheme(canvas, day, cellX, cellY);
               }

               // The style and stroke width are restored here; the color is restored at the end of
               // the method with the other branches.
               textPaintToUse.setStyle(originalStyle);
               textPaintToUse.setStrokeWidth(originalStrokeWidth);
          } else if (shouldDim) {
               textPaintToUse.setColor(disabledTextColor);
          }

          // Draw day number
          canvas.drawText(String.valueOf(day.day),
                          textX,
                          cellY + dayBaseline,
                          textPaintToUse);

          // When ParcelReader.isHolidayFeatureEnabled() is true, a repository marker for the day takes the place of the event
          // text.
          if (ParcelReader.isHolidayFeatureEnabled()) {
               HolidayManager repo = HolidayManager.INSTANCE;
               String dayCode = day.toString();
               // Holidays are looked up by the day's string form, and only the first entry's name
               // is drawn.
               List<Holiday> markers = repo.map.get(dayCode);

               // A day without holidays falls back to the regular label, shown only when calendar
               // labels are enabled.
               if (markers == null) {
                    if (RenvoVoOptions.isCalendarLabelVisible()) {
                         drawEventText(canvas, day, cellX, cellY);
                    }
               } else {
                    Holiday marker = markers.get(0);
                    String eventText = marker.getName();

                    TextPaint eventPaint = eventTextPaint;

                    int selectedEventTextColor2 = selectedEventTextColor;
                    int outOfMonthTextColor2 = outOfMonthTextColor;

                    // Holiday text uses the selected-event color on the current day, the
                    // out-of-month color outside the current month, and the highlight color
                    // otherwise.
                    if (day.isCurrentDay) {
                         eventPaint.setColor(selectedEventTextColor2);
                    } else if (!day.isCurrentMonth) {
                         eventPaint.setColor(outOfMonthTextColor2);
                    } else {
                         eventPaint.setColor(textColor);
                    }

                    float lineX = cellX;
                    int right = cellX + itemWidth;
                    int bottom = cellY + itemHeight;

                    // The name is laid out from the day number's baseline down to the cell's
                    // bottom, across the full cell width.
                    CalendarUtils.drawCellText(canvas,
                                         eventText,
                                         eventPaint,
                                         lineX,
                                         cellY + dayBaseline,
                                         right,
                                         bottom);
               }
          } else {
               if (RenvoVoOptions.isCalendarLabelVisible()) {
                    drawEventText(canvas, day, cellX, cellY);
               }
          }

          // This undoes the recolor for highlighted or dimmed days, so the shared paint starts
          // unchanged for the next cell.
          textPaintToUse.setColor(originalColor);
     }

     /**
      * Draws day.lunar from the day-number row down to the cell's bottom, between its left and right
      * edges, in the color chosen by EventDrawer.setupEventPaint.
      */
     public final void drawEventText(Canvas canvas, CalendarDay day, int cellX, int cellY)
     {
          TextPaint eventPaint = eventTextPaint;
          // applyLabelColor receives the day and five theme colors, and sets eventPaint's color
          // from the day's state before the text is drawn.
          CalendarUtils.applyLabelColor(day,
                                      eventPaint,
                                      selectedEventTextColor,
                                      outOfMonthTextColor,
                                      highlightTextColor,
                                      secondaryTextColor,
                                      tertiaryColor);

          int bottomEdge = cellY + itemHeight;

          CalendarUtils.drawCellText(canvas,
                               day.lunar,
                               eventPaint,
                               cellX,
                               cellY + dayBaseline,
                               cellX + itemWidth,
                               bottomEdge);
     }
}
