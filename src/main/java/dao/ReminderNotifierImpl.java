/*
 * Keeps the RoomDatabase it is built with and adds no queries or statements.
 */
package dao;

import androidx.room.RoomDatabase;

public final class ReminderNotifierImpl extends ReminderNotifier {
    public final RoomDatabase database;

    public ReminderNotifierImpl(RoomDatabase database) {
        this.database = database;
    }
}
