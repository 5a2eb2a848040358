package app.dispatch;

import android.view.View;

import com.melsavo.renvovo.Callback;

import app.calendar.CalendarNotesDialog;

/**
 * Work run once the list of a dialog is laid out; kind 16 is CalendarNotesDialog's: its empty
 * view shows in place of the list when the day has no notes.
 */
public final class LayoutCallback implements Callback {

    public final Object target;
    public final int kind;

    public LayoutCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void call() {
        CalendarNotesDialog dialog = (CalendarNotesDialog) target;
        boolean empty = dialog.liteNotes == null || dialog.liteNotes.isEmpty();
        dialog.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        dialog.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
