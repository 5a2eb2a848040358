/*
 * A Room database that exposes the holiday and holiday-event DAOs, kept as one process-wide
 * instance built against the application context and stored in a file named "holiday".
 */
package com.melsavo.renvovo.repository;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melsavo.renvovo.RenvoVoApplication;

import app.notes.HolidayDao;
import app.notes.HolidayEventDao;

public abstract class HolidayRoomDatabase extends RoomDatabase {

    public abstract HolidayDao holidayDao();

    public abstract HolidayEventDao holidayEventDao();


    public static volatile HolidayRoomDatabase INSTANCE;

    public static HolidayRoomDatabase getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads that both passed the first from building two databases.
        if (INSTANCE == null) {
            synchronized (HolidayRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                            RenvoVoApplication.instance,
                            HolidayRoomDatabase.class, "holiday")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
