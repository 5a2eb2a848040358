package storage;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melsavo.renvovo.repository.HolidayRoomDatabase_Impl;

/**
 * Creates and opens the "holiday" database (version 1): the country, subdivision and language
 * lists and the downloaded holiday events. Deleting a holiday_country row cascades to its
 * subdivisions; holiday_event refers to the others only by code strings.
 */
public final class OpenDelegate extends RoomOpenHelper.Delegate {
    public final HolidayRoomDatabase_Impl database;

    public OpenDelegate(HolidayRoomDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_country` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_holiday_country_code` ON `holiday_country` (`code`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_subdivision` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `holiday_country_id` INTEGER NOT NULL, FOREIGN KEY(`holiday_country_id`) REFERENCES `holiday_country`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_holiday_subdivision_code` ON `holiday_subdivision` (`code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_holiday_subdivision_holiday_country_id` ON `holiday_subdivision` (`holiday_country_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_language` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_holiday_language_code` ON `holiday_language` (`code`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `observed_date` TEXT NOT NULL, `year` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `subdivision_code` TEXT, `language_code` TEXT NOT NULL, `_public` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_holiday_event_year` ON `holiday_event` (`year`)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `holiday_country`");
        db.execSQL("DROP TABLE IF EXISTS `holiday_subdivision`");
        db.execSQL("DROP TABLE IF EXISTS `holiday_language`");
        db.execSQL("DROP TABLE IF EXISTS `holiday_event`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Nothing to add: the tables are made in createAllTables and the builder registers no
        // callbacks to tell.
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The subdivision cascade only runs with foreign keys on.
        db.execSQL("PRAGMA foreign_keys = ON");
        database.onOpened(db);
    }
}
