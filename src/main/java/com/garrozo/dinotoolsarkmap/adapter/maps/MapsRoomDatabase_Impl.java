/*
 * Builds the SQLite open helper for MapsRoomDatabase at schema version 1. On first creation it
 * makes the maps table and room_master_table holding IDENTITY_HASH, and it forwards onCreate and
 * onOpen to any registered callbacks. The InvalidationTracker watches only maps, so observers of
 * that table hear about writes made through the database. mapDao builds one shared MapDao_Impl on
 * first call, and clearAllTables empties maps in one transaction away from the main thread.
 */
package com.garrozo.dinotoolsarkmap.adapter.maps;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Database implementation that Room.databaseBuilder loads for MapsRoomDatabase: it creates the
 * maps table that MapDao_Impl reads and writes, and hands MapDao_Impl out.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MapsRoomDatabase_Impl extends MapsRoomDatabase {
  // Written once under the lock in mapDao; volatile so a thread that skips the lock sees a fully
  // built MapDao_Impl and not a partly built one.
  private volatile MapDao _mapDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version; IDENTITY_HASH is passed twice, as the
    // identity hash and the legacy hash that RoomOpenHelper compares with the stored value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `maps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `map_name` TEXT, `map_location` TEXT, `map_path` TEXT, `mark_name` TEXT, `mark_info` TEXT, `mark_lon` REAL NOT NULL, `mark_lat` REAL NOT NULL, `mark_icon` TEXT, `mark_url` TEXT, `mark_info1` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running this again overwrites
        // the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `maps`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is set up on this connection and before callbacks
        // receive it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Returns valid with no message for any schema, so opening goes ahead without a column
        // check.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only maps is tracked; the empty shadow and view maps link no other tables to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "maps");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before the database is opened or anything is deleted.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `maps`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction in finally rolls back the DELETE when setTransactionSuccessful was not
      // reached, for example if execSQL threw.
      super.endTransaction();
    }
  }

  @Override
  public MapDao mapDao() {
    // Once the DAO exists it is returned without locking; the second null check inside the lock
    // stops two racing threads from each building one.
    if (_mapDao != null) {
      return _mapDao;
    }
    synchronized (this) {
      if (_mapDao == null) {
        _mapDao = new MapDao_Impl(this);
      }
      return _mapDao;
    }
  }

  private static final String IDENTITY_HASH = "8c7f3d2b1a6e4f5d9c0b7a8e6f5d4c3b";
}
