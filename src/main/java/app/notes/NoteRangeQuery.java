/*
 * Enum singleton whose static methods check a timestamp range and query the shared database's note
 * DAO: findNotesBetween calls getCalendarNotes, and findAllNotesBetween calls getReminderNotes.
 */
package app.notes;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.List;

public enum NoteRangeQuery {
    INSTANCE;

    public static List findNotesBetween(long lowerTimestamp, long upperTimestamp) {
        AppUtils.requireTrue(lowerTimestamp > 0);
        AppUtils.requireTrue(upperTimestamp > 0);
        // Both bounds must be positive and lower strictly below upper, so an empty range such as
        // (5, 5) fails requireTrue.
        AppUtils.requireTrue(lowerTimestamp < upperTimestamp);

        RenvoVoRoomDatabase appDatabase = RenvoVoRoomDatabase.getInstance();
        return appDatabase.noteDao().getCalendarNotes(lowerTimestamp, upperTimestamp);
    }

    public static List findAllNotesBetween(long lowerTimestamp, long upperTimestamp) {
        AppUtils.requireTrue(lowerTimestamp > 0);
        AppUtils.requireTrue(upperTimestamp > 0);
        AppUtils.requireTrue(lowerTimestamp < upperTimestamp);

        RenvoVoRoomDatabase appDatabase = RenvoVoRoomDatabase.getInstance();
        return appDatabase.noteDao().getReminderNotes(lowerTimestamp, upperTimestamp);
    }
}
