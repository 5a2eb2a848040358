// Stand-in for com.haibin.calendarview.CalendarLayout (the month calendar library is not served): expand/shrink state only.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the calendar above the list below it. Expanded shows the whole month; shrunk would show
 * the selected week only. gestureMode 0 lets a drag expand or shrink it, 2 turns dragging off.
 */
public class CalendarLayout extends LinearLayout {

    public static final int GESTURE_MODE_DEFAULT = 0;
    public static final int GESTURE_MODE_DISABLED = 2;

    public interface CalendarLayoutListener {
        void onExpandChanged(boolean expanded);
    }

    public int gestureMode = GESTURE_MODE_DEFAULT;
    private boolean expanded = true;
    private CalendarLayoutListener listener;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCalendarLayoutListener(CalendarLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isExpand() {
        return expanded;
    }

    public boolean expand() {
        return setExpanded(true);
    }

    public boolean shrink() {
        if (gestureMode == GESTURE_MODE_DISABLED) {
            return false;
        }
        return setExpanded(false);
    }

    private boolean setExpanded(boolean value) {
        if (expanded == value) {
            return false;
        }
        expanded = value;
        requestLayout();
        if (listener != null) {
            listener.onExpandChanged(value);
        }
        return true;
    }
}
