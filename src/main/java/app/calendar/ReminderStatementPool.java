package app.calendar;

import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.R;

/**
 * The two buttons of CalendarNotesDialog, picked by action: 0 adds a note on the dialog's day,
 * offering a text note or a checklist to the calendar screen that opened the dialog; 1 closes it.
 */
public final class ReminderStatementPool implements View.OnClickListener {

    public final CalendarNotesDialog dialog;
    public final int action;

    public ReminderStatementPool(CalendarNotesDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action != 0) {
            dialog.dismiss();
            return;
        }
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenu().add(0, 0, 0, R.string.sticky_note_untitled_note);
        menu.getMenu().add(0, 1, 1, R.string.sticky_note_untitled_checklist);
        menu.setOnMenuItemClickListener(item -> {
            Fragment target = dialog.getTargetFragment();
            if (target instanceof DateActionListener) {
                DateActionListener listener = (DateActionListener) target;
                if (item.getItemId() == 0) {
                    listener.onDateDeleted(dialog.startOfDayTimestamp);
                } else {
                    listener.onDateSelected(dialog.startOfDayTimestamp);
                }
            }
            dialog.dismiss();
            return true;
        });
        menu.show();
    }
}
