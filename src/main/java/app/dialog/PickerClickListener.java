/*
 * Handles one button of the app widget picker. The action number given at construction either
 * closes the picker activity or asks it to pin one particular widget provider.
 */
package app.dialog;

import android.view.View;

import com.melsavo.renvovo.widget.AppWidgetPickerFragmentActivity;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetProvider;
import com.melsavo.renvovo.widget.NoteListAppWidgetProvider;
import com.melsavo.renvovo.widget.QuickAddAppWidgetProvider;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetProvider;

public final class PickerClickListener implements View.OnClickListener {
    public final int action;
    public final AppWidgetPickerFragmentActivity activity;

    public PickerClickListener(AppWidgetPickerFragmentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Action 0 closes the activity and 1 to 4 pin the calendar, mini note, note list and quick
        // add providers. Any other value, including a negative one, pins the sticky note provider.
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.pinAppWidget(CalendarAppWidgetProvider.class);
                return;
            case 2:
                activity.pinAppWidget(MiniNoteAppWidgetProvider.class);
                return;
            case 3:
                activity.pinAppWidget(NoteListAppWidgetProvider.class);
                return;
            case 4:
                activity.pinAppWidget(QuickAddAppWidgetProvider.class);
                return;
            default:
                activity.pinAppWidget(StickyNoteAppWidgetProvider.class);
                return;
        }
    }
}
