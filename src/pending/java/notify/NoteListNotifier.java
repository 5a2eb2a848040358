package notify;

import app.notes.WorkHelper;

/**
 * After a note is saved, archived, trashed or restored, the list it belongs to is sorted again
 * (when that list keeps a sort order other than None) and the home-screen widgets redraw.
 */
public class NoteListNotifier {

    public static void refreshNotes() {
        WorkHelper.enqueueBackupTaskIfEnabled();
    }

    public static void refreshArchive() {
        WorkHelper.enqueueSyncTaskIfEnabled();
    }

    public static void refreshTrash() {
        WorkHelper.enqueueUploadTaskIfEnabled();
    }

    public static void refreshCalendar() {
        WorkHelper.refreshCalendarWidgets();
    }

    public static void refreshWidgets() {
        WorkHelper.refresh();
    }

    public static void notifyTrashed() {
        WorkHelper.refresh();
    }

    public static void notifyArchived() {
        WorkHelper.refresh();
    }

    public static void notifyUnarchived() {
        WorkHelper.refresh();
    }
}
