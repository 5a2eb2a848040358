/*
 * Room implementation of the holiday database. createOpenHelper wires Room's open helper to an
 * OpenDelegate, which calls onOpened once the file is open, so queries run on it and the
 * invalidation tracker watches the four holiday tables. clearAllTables empties those tables in one
 * transaction and then compacts the file. Each DAO is created lazily, once per database instance,
 * and shared by all callers.
 */
package com.melsavo.renvovo.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notes.HolidayDao;
import app.notes.HolidayEventDao;

import storage.OpenDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HolidayRoomDatabase_Impl extends HolidayRoomDatabase {
  public volatile HolidayDao _holidayDao;

  public volatile HolidayEventDao _holidayEventDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final OpenDelegate _openCallback = new OpenDelegate(this);
    // The two hash strings are the schema identity given to RoomOpenHelper, which checks them
    // against the identity recorded in the database when it opens.
    final RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(config, _openCallback, "8c882496050a9c484c00345adeb13c28", "5ae719945dc76b99ff1a726050783bc2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_roomOpenHelper)
        .build();
    // The factory from the configuration builds the actual SQLite helper, so the file name and the
    // Room callback set above travel with it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * OpenDelegate hands the opened file back here, where RoomDatabase's protected members can be
   * reached: queries then run on it and table changes reach the invalidation tracker.
   */
  public final void onOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, change tracking covers just the four tables named below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "holiday_country",
        "holiday_subdivision","holiday_language","holiday_event");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, so the order of deletes among related tables cannot
      // break a constraint partway through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `holiday_country`");
      _db.execSQL("DELETE FROM `holiday_subdivision`");
      _db.execSQL("DELETE FROM `holiday_language`");
      _db.execSQL("DELETE FROM `holiday_event`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction commits only if setTransactionSuccessful was reached; if any delete
      // throws, all of the deletes roll back.
      super.endTransaction();
      // A full checkpoint moves the write-ahead log into the main file before compacting. VACUUM
      // is skipped while a caller's outer transaction is still open, because SQLite refuses to run
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs a type converter. The empty spec set and migration list below mean schema
    // changes get no automatic migration.
    _typeConvertersMap.put(HolidayDao.class, Collections.emptyList());
    _typeConvertersMap.put(HolidayEventDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public final HolidayDao holidayDao() {
    if (_holidayDao != null) {
      return _holidayDao;
    } else {
      // Locking on the database instance guards both DAO fields. The inner null check keeps a
      // second thread from building another DAO after the first thread has already made one.
      synchronized(this) {
        if(_holidayDao == null) {
          _holidayDao = new HolidayDao(this);
        }
        return _holidayDao;
      }
    }
  }

  @Override
  public final HolidayEventDao holidayEventDao() {
    if (_holidayEventDao != null) {
      return _holidayEventDao;
    } else {
      synchronized(this) {
        if(_holidayEventDao == null) {
          _holidayEventDao = new HolidayEventDao(this);
        }
        return _holidayEventDao;
      }
    }
  }
}
