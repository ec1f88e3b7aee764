/*
 * Stores and reads map markers in the SQLite table `maps` through Room, with each row mapped to a
 * MapEntity that holds a map name, location, path, marker text fields, an icon, a url and a
 * longitude/latitude pair. The constructor builds reusable write helpers once: an insertion
 * adapter, an update adapter and four fixed DELETE statements. Every write method wraps its
 * statement in a transaction that commits only if execution returns normally. Reads come in two
 * forms: blocking methods that query on the caller's thread and release the query immediately, and
 * LiveData methods that give Room's invalidation tracker a Callable that reruns the same bound
 * query whenever `maps` changes. Every row-reading path looks up the eleven columns by name,
 * builds the entity from ten of them, then sets the id separately.
 */
package com.garrozo.dinotoolsarkmap.adapter.maps;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared without type arguments, so calls through them raise unchecked
 * warnings; this annotation silences those and the deprecation warnings together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MapDao_Impl implements MapDao {
  // Every statement is compiled against this database, and every transaction and
  // invalidation-tracked LiveData is created through it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT used by insert and insertLong; its bind order must match the
  // column list in its SQL text.
  private final EntityInsertionAdapter __insertionAdapterOfMapEntity;

  // Builds and binds the full-row UPDATE used by update, with the row located by the id of the
  // entity passed in.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMapEntity;

  // Each SharedSQLiteStatement keeps one compiled statement for reuse, so callers must pair every
  // acquire with a release, as the delete methods below do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Despite its name, this statement matches on the map_location column, as its SQL text below
  // shows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMarkerType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMap;

  // All helpers are created here and only keep their SQL text until a write method first acquires
  // them; nothing is executed against the database during construction.
  public MapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapEntity = new EntityInsertionAdapter<MapEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, which lets SQLite assign the next row id;
        // an entity with id 0 becomes a new row with a fresh id, while one with id 7 is written as
        // id 7. OR ABORT makes a conflicting row fail the statement with an exception instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `maps`(`id`,`map_name`,`map_location`,`map_path`,`mark_name`,`mark_info`,`mark_lon`,`mark_lat`,`mark_icon`,`mark_url`,`mark_info1`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapEntity value) {
        // Parameter positions here follow the column list above one for one: 1 id, 2 map_name, 3
        // map_location, 4 map_path, 5 mark_name, 6 mark_info, 7 mark_lon, 8 mark_lat, 9 mark_icon,
        // 10 mark_url, 11 mark_info1.
        stmt.bindLong(1, value.getId());
        // Every nullable string field is checked first because bindString does not accept null; a
        // null field is stored as SQL NULL instead.
        if (value.getMap_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMap_name());
        }
        if (value.getMap_location() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMap_location());
        }
        if (value.getMap_path() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMap_path());
        }
        if (value.getMark_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMark_name());
        }
        if (value.getMark_info() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMark_info());
        }
        // Longitude and latitude are primitives and so are never null; they are bound as doubles,
        // but every read path below takes them back with getFloat, so values round-trip at float
        // precision.
        stmt.bindDouble(7, value.getMark_lon());
        stmt.bindDouble(8, value.getMark_lat());
        if (value.getMark_icon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMark_icon());
        }
        if (value.getMark_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMark_url());
        }
        if (value.getMark_info1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMark_info1());
        }
      }
    };
    this.__updateAdapterOfMapEntity = new EntityDeletionOrUpdateAdapter<MapEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id, is overwritten from the entity, and the 12th parameter picks
        // the row; if no row has that id, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `maps` SET `id` = ?,`map_name` = ?,`map_location` = ?,`map_path` = ?,`mark_name` = ?,`mark_info` = ?,`mark_lon` = ?,`mark_lat` = ?,`mark_icon` = ?,`mark_url` = ?,`mark_info1` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapEntity value) {
        // Positions 1 to 11 use the same order as the INSERT binding, so a change to one list of
        // columns must be mirrored in both bind methods and in both SQL texts.
        stmt.bindLong(1, value.getId());
        if (value.getMap_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMap_name());
        }
        if (value.getMap_location() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMap_location());
        }
        if (value.getMap_path() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMap_path());
        }
        if (value.getMark_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMark_name());
        }
        if (value.getMark_info() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMark_info());
        }
        // Same float-versus-double rule as the insert binding: bound as double here, read back as
        // float by the query paths.
        stmt.bindDouble(7, value.getMark_lon());
        stmt.bindDouble(8, value.getMark_lat());
        if (value.getMark_icon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMark_icon());
        }
        if (value.getMark_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMark_url());
        }
        if (value.getMark_info1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMark_info1());
        }
        // The WHERE key is the entity's own id, the same value bound to position 1, so an update
        // never moves a row to a different id.
        stmt.bindLong(12, value.getId());
      }
    };
    // Removes every row; the statement has no parameters, so it can be executed as soon as it is
    // acquired.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM maps";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM maps WHERE id = ?";
        return _query;
      }
    };
    // A null argument binds SQL NULL, and `map_location = NULL` is never true in SQL, so such a
    // call deletes no rows.
    this.__preparedStmtOfDeleteByMarkerType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM maps WHERE map_location = ?";
        return _query;
      }
    };
    // Matches on map_name only, so every marker row that belongs to the named map is removed in
    // one statement.
    this.__preparedStmtOfDeleteByMap = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM maps WHERE map_name = ?";
        return _query;
      }
    };
  }

  // The adapter acquires and releases its own statement; if the insert throws, for example on an
  // OR ABORT conflict, setTransactionSuccessful is skipped and endTransaction rolls the
  // transaction back.
  @Override
  public void insert(final MapEntity map) {
    // Room throws here if the caller is inside a suspending transaction, because this blocking
    // path would otherwise run outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMapEntity.insert(map);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insert, but returns the row id SQLite reports for the inserted
  // row, which for an entity with id 0 is the id the database just assigned.
  @Override
  public long insertLong(final MapEntity map) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMapEntity.insertAndReturnId(map);
      __db.setTransactionSuccessful();
      // The id is returned from inside try, so the finally block still ends the transaction after
      // setTransactionSuccessful has marked it for commit.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handle reports how many rows changed, but that count is dropped here, so callers cannot tell
  // an update that matched nothing from one that succeeded.
  @Override
  public void update(final MapEntity map) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMapEntity.handle(map);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction begins and released after it ends, both in a
  // fixed order, so the shared statement goes back to its owner even when execution throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing last, after endTransaction, lets the shared statement be handed to the next
      // caller only once this transaction is fully closed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The id is bound before the transaction starts; an id that matches no row deletes nothing and
  // does not throw.
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The bound value stays on the shared statement until it is next bound, which is why every use
    // binds before executing.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Deletes every row whose map_location equals the argument, regardless of which map it belongs
  // to.
  @Override
  public void deleteByMarkerType(final String marker_location) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMarkerType.acquire();
    int _argIndex = 1;
    if (marker_location == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, marker_location);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMarkerType.release(_stmt);
    }
  }

  // Deletes all rows that carry the given map_name, whatever their location or icon.
  @Override
  public void deleteByMap(final String map_name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMap.acquire();
    int _argIndex = 1;
    // As with the location delete, null becomes SQL NULL and `map_name = NULL` matches nothing, so
    // no rows are removed.
    if (map_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, map_name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMap.release(_stmt);
    }
  }

  // The query is acquired once per call and stays bound to the returned LiveData; the tracker
  // reruns call() on a background executor each time `maps` is invalidated, so observers always
  // receive a freshly built list.
  @Override
  public LiveData<List<MapEntity>> getAll() {
    // Sorting by map_name ascending is the only ordering guarantee; rows sharing a map_name come
    // back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM maps ORDER BY map_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false means each rerun of call() is not wrapped in its own transaction, and the
    // table list names `maps` as the only table whose changes trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"maps"}, false, new Callable<List<MapEntity>>() {
      @Override
      public List<MapEntity> call() throws Exception {
        // The false flag asks DBUtil not to copy the cursor into memory first, so rows are read
        // straight from the live cursor, which must be closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are resolved by name once per run; getColumnIndexOrThrow throws if a
          // column is missing from the result, for example after a schema change that renames one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
          final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
          final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
          final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
          final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
          final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
          final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
          final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
          // getCount sizes the list to the number of result rows up front, so the loop appends
          // without growing it.
          final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MapEntity _item;
            final String _tmpMap_name;
            _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
            final String _tmpMap_location;
            _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
            final String _tmpMap_path;
            _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
            final String _tmpMark_name;
            _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
            final String _tmpMark_info;
            _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
            final float _tmpMark_lon;
            // getFloat narrows the stored REAL value, so a longitude written as a double is
            // returned with float precision only.
            _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
            final float _tmpMark_lat;
            _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
            final String _tmpMark_icon;
            _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
            final String _tmpMark_url;
            _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
            final String _tmpMark_info1;
            _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
            // The constructor takes ten values in this exact order, from map_name through
            // mark_info1, and id is not among them, so it must be set separately afterward.
            _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Without this call the entity would keep whatever default id the constructor leaves,
            // and a later update or deleteById with that entity would target the wrong row.
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the query object is kept because the next rerun of call()
          // executes it again.
          _cursor.close();
        }
      }

      // The query goes back to Room's pool only when this Callable is finalized, that is, after
      // the LiveData and its Callable are no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same sorted query as getAll, but once and on the calling thread, returning a plain
  // list that does not follow later changes.
  @Override
  public List<MapEntity> getAll_markers() {
    final String _sql = "SELECT * FROM maps ORDER BY map_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the LiveData form, this runs synchronously, so Room checks that no suspending
    // transaction is open before querying.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
      final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
      final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
      final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
      final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
      final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
      final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
      final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
      final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapEntity _item;
        final String _tmpMap_name;
        _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
        final String _tmpMap_location;
        _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
        final String _tmpMap_path;
        _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
        final String _tmpMark_name;
        _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
        final String _tmpMark_info;
        _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
        final float _tmpMark_lon;
        _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
        final float _tmpMark_lat;
        _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
        final String _tmpMark_icon;
        _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
        final String _tmpMark_url;
        _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
        final String _tmpMark_info1;
        _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
        _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released together with the cursor because this one-shot path never
      // runs it again.
      _statement.release();
    }
  }

  // GROUP BY map_name collapses the table to one row per distinct map_name; for the other,
  // non-aggregated columns SQLite takes values from an arbitrary row of each group. For example,
  // three rows named A and two named B yield two entities, and the A entity's id and marker fields
  // come from one of the three A rows.
  @Override
  public LiveData<List<MapEntity>> getAllList() {
    // The ORDER BY then sorts those grouped rows by map_name, so the list reads as one entry per
    // map in ascending name order.
    final String _sql = "SELECT * FROM maps GROUP BY map_name ORDER BY map_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"maps"}, false, new Callable<List<MapEntity>>() {
      @Override
      public List<MapEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
          final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
          final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
          final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
          final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
          final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
          final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
          final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
          final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MapEntity _item;
            final String _tmpMap_name;
            _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
            final String _tmpMap_location;
            _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
            final String _tmpMap_path;
            _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
            final String _tmpMark_name;
            _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
            final String _tmpMark_info;
            _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
            final float _tmpMark_lon;
            _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
            final float _tmpMark_lat;
            _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
            final String _tmpMark_icon;
            _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
            final String _tmpMark_url;
            _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
            final String _tmpMark_info1;
            _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
            _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of getAllList: same grouped query and the same one-entity-per-map_name
  // result, read once on the caller's thread.
  @Override
  public List<MapEntity> getAllList_() {
    final String _sql = "SELECT * FROM maps GROUP BY map_name ORDER BY map_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
      final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
      final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
      final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
      final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
      final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
      final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
      final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
      final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapEntity _item;
        final String _tmpMap_name;
        _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
        final String _tmpMap_location;
        _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
        final String _tmpMap_path;
        _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
        final String _tmpMark_name;
        _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
        final String _tmpMark_info;
        _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
        final float _tmpMark_lon;
        _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
        final float _tmpMark_lat;
        _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
        final String _tmpMark_icon;
        _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
        final String _tmpMark_url;
        _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
        final String _tmpMark_info1;
        _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
        _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The map_name argument is bound once, before the LiveData is created, so every rerun triggered
  // by a change to `maps` filters on that same name; the SQL has no ORDER BY, so row order is not
  // defined by the query.
  @Override
  public LiveData<List<MapEntity>> getAllMarkersMap_live(final String map_name) {
    final String _sql = "SELECT * FROM maps where map_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, which equality never matches, so the LiveData then always emits
    // an empty list.
    if (map_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_name);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"maps"}, false, new Callable<List<MapEntity>>() {
      @Override
      public List<MapEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
          final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
          final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
          final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
          final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
          final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
          final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
          final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
          final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MapEntity _item;
            final String _tmpMap_name;
            _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
            final String _tmpMap_location;
            _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
            final String _tmpMap_path;
            _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
            final String _tmpMark_name;
            _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
            final String _tmpMark_info;
            _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
            final float _tmpMark_lon;
            _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
            final float _tmpMark_lat;
            _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
            final String _tmpMark_icon;
            _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
            final String _tmpMark_url;
            _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
            final String _tmpMark_info1;
            _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
            _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // mark_icon is used as a LIKE pattern, so a caller can pass wildcards: a value ending in %
  // matches every icon that starts with the given text, and SQLite's LIKE ignores ASCII letter
  // case by default.
  @Override
  public LiveData<List<MapEntity>> getAllMarkersMap_liveShow(final String map_name,
      final String mark_icon) {
    final String _sql = "SELECT * FROM maps where map_name = ? AND mark_icon LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (map_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_name);
    }
    // Placeholder order in the SQL is map_name first and the pattern second, so index 2 always
    // carries mark_icon.
    _argIndex = 2;
    if (mark_icon == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mark_icon);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"maps"}, false, new Callable<List<MapEntity>>() {
      @Override
      public List<MapEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
          final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
          final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
          final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
          final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
          final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
          final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
          final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
          final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MapEntity _item;
            final String _tmpMap_name;
            _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
            final String _tmpMap_location;
            _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
            final String _tmpMap_path;
            _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
            final String _tmpMark_name;
            _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
            final String _tmpMark_info;
            _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
            final float _tmpMark_lon;
            _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
            final float _tmpMark_lat;
            _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
            final String _tmpMark_icon;
            _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
            final String _tmpMark_url;
            _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
            final String _tmpMark_info1;
            _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
            _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The SQL text is assembled at call time because each IN list needs one placeholder per array
  // element. AND binds tighter than OR in SQL, so the WHERE clause is three alternatives: map_name
  // matches and mark_icon is in mark_iconArray; or map_name and map_location both match; or
  // map_name matches and mark_icon is in map_locations.
  @Override
  public LiveData<List<MapEntity>> getAllMarkersMap_liveShowV2(final String map_name,
      final String[] mark_iconArray, final String map_location, final String[] map_locations) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM maps where map_name = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND mark_icon IN(");
    // Both arrays are dereferenced for their length, so neither may be null; an empty array yields
    // `IN()`, which SQLite accepts and treats as matching nothing, so that alternative simply
    // drops out.
    final int _inputSize = mark_iconArray.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR map_name = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND map_location = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR map_name = ");
    _stringBuilder.append("?");
    // The second IN list compares the mark_icon column against the values of map_locations, as the
    // binding loop below shows.
    _stringBuilder.append(" AND mark_icon IN(");
    final int _inputSize_1 = map_locations.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are four single placeholders (map_name three times, map_location once) plus one per
    // element of each array; with three icons and two locations that gives 4 + 3 + 2 = 9
    // parameters.
    final int _argCount = 4 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (map_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_name);
    }
    // Icons fill positions 2 through 1 + n, directly after the first map_name; with three icons
    // they occupy 2, 3 and 4.
    _argIndex = 2;
    for (String _item : mark_iconArray) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Positions after the first list are offset by its size; with three icons the second map_name
    // lands at 5, map_location at 6 and the third map_name at 7.
    _argIndex = 2 + _inputSize;
    if (map_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_name);
    }
    _argIndex = 3 + _inputSize;
    if (map_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_location);
    }
    _argIndex = 4 + _inputSize;
    if (map_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_name);
    }
    // The second list starts right after the third map_name; with three icons and two locations
    // its values go to positions 8 and 9, which closes the count computed above.
    _argIndex = 5 + _inputSize;
    for (String _item_1 : map_locations) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // All values are bound before the LiveData is created, so every rerun uses the arrays'
    // contents as they were at this call; later changes to the caller's arrays have no effect.
    return __db.getInvalidationTracker().createLiveData(new String[]{"maps"}, false, new Callable<List<MapEntity>>() {
      @Override
      public List<MapEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
          final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
          final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
          final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
          final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
          final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
          final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
          final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
          final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
          final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
          final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // The loop variable carries a suffix so it does not collide with the two binding-loop
            // names used earlier in the method.
            final MapEntity _item_2;
            final String _tmpMap_name;
            _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
            final String _tmpMap_location;
            _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
            final String _tmpMap_path;
            _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
            final String _tmpMark_name;
            _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
            final String _tmpMark_info;
            _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
            final float _tmpMark_lon;
            _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
            final float _tmpMark_lat;
            _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
            final String _tmpMark_icon;
            _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
            final String _tmpMark_url;
            _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
            final String _tmpMark_info1;
            _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
            _item_2 = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_2.setId(_tmpId);
            _result.add(_item_2);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns, on the caller's thread, every row whose map_name and map_location both equal the
  // arguments; the SQL has no ORDER BY, so the list order is not defined by the query.
  @Override
  public List<MapEntity> getAllMapMarkersByLocation(final String mapName,
      final String mapLocation) {
    final String _sql = "SELECT * FROM maps where map_name = ? AND  map_location = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mapName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mapName);
    }
    _argIndex = 2;
    if (mapLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mapLocation);
    }
    // Binding happens before this check, but the database is first touched only at the query
    // below, after Room has verified no suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
      final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
      final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
      final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
      final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
      final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
      final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
      final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
      final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapEntity _item;
        final String _tmpMap_name;
        _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
        final String _tmpMap_location;
        _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
        final String _tmpMap_path;
        _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
        final String _tmpMark_name;
        _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
        final String _tmpMark_info;
        _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
        final float _tmpMark_lon;
        _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
        final float _tmpMark_lat;
        _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
        final String _tmpMark_icon;
        _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
        final String _tmpMark_url;
        _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
        final String _tmpMark_info1;
        _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
        _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as getAllMapMarkersByLocation, but sorted by mark_name ascending, so callers get a
  // stable alphabetical list of the markers for one map and location.
  @Override
  public List<MapEntity> getAllMarkersMap_nolive(final String map_name,
      final String map_location) {
    final String _sql = "SELECT * FROM maps where map_name = ?  AND map_location = ? ORDER BY mark_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (map_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_name);
    }
    _argIndex = 2;
    if (map_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_location);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
      final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
      final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
      final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
      final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
      final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
      final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
      final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
      final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapEntity _item;
        final String _tmpMap_name;
        _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
        final String _tmpMap_location;
        _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
        final String _tmpMap_path;
        _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
        final String _tmpMark_name;
        _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
        final String _tmpMark_info;
        _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
        final float _tmpMark_lon;
        _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
        final float _tmpMark_lat;
        _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
        final String _tmpMark_icon;
        _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
        final String _tmpMark_url;
        _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
        final String _tmpMark_info1;
        _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
        _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one entity built from the first row whose mark_name equals the argument, or null when
  // no row matches; any further matching rows are ignored.
  @Override
  public MapEntity getItemByArticle(final String mark_name) {
    final String _sql = "SELECT * FROM maps WHERE mark_name = ? ORDER BY mark_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mark_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mark_name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
      final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
      final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
      final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
      final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
      final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
      final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
      final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
      final MapEntity _result;
      // moveToFirst is false on an empty result, which is the only case that leads to the null
      // return below.
      if(_cursor.moveToFirst()) {
        final String _tmpMap_name;
        _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
        final String _tmpMap_location;
        _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
        final String _tmpMap_path;
        _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
        final String _tmpMark_name;
        _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
        final String _tmpMark_info;
        _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
        final float _tmpMark_lon;
        _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
        final float _tmpMark_lat;
        _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
        final String _tmpMark_icon;
        _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
        final String _tmpMark_url;
        _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
        final String _tmpMark_info1;
        _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
        _result = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a single row by its id and returns null when no row has that id; any id value is
  // accepted, including 0 or negative ones, which simply match nothing.
  @Override
  public MapEntity getItemByID(final long id) {
    final String _sql = "SELECT * FROM maps WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
      final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
      final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
      final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
      final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
      final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
      final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
      final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
      final MapEntity _result;
      // Only the first row is read; the method builds at most one entity however many rows the
      // query yields.
      if(_cursor.moveToFirst()) {
        final String _tmpMap_name;
        _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
        final String _tmpMap_location;
        _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
        final String _tmpMap_path;
        _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
        final String _tmpMark_name;
        _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
        final String _tmpMark_info;
        _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
        final float _tmpMark_lon;
        _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
        final float _tmpMark_lat;
        _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
        final String _tmpMark_icon;
        _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
        final String _tmpMark_url;
        _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
        final String _tmpMark_info1;
        _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
        _result = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Within one map and location, GROUP BY mark_icon keeps one row per distinct icon, its other
  // columns taken from an arbitrary row of that group, and then sorts the survivors by mark_name.
  // Five rows with icons X, X, Y, Y, Z yield three entities.
  @Override
  public List<MapEntity> getAllDinos_nolive(final String map_name, final String map_location) {
    // Because ORDER BY runs after grouping, the sort uses each group's chosen mark_name, not the
    // names of every row in the group.
    final String _sql = "SELECT * FROM maps where map_name = ?  AND map_location = ? GROUP BY mark_icon ORDER BY mark_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (map_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_name);
    }
    _argIndex = 2;
    if (map_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, map_location);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_name");
      final int _cursorIndexOfMapLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "map_location");
      final int _cursorIndexOfMapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "map_path");
      final int _cursorIndexOfMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_name");
      final int _cursorIndexOfMarkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info");
      final int _cursorIndexOfMarkLon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lon");
      final int _cursorIndexOfMarkLat = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_lat");
      final int _cursorIndexOfMarkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_icon");
      final int _cursorIndexOfMarkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_url");
      final int _cursorIndexOfMarkInfo1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_info1");
      final List<MapEntity> _result = new ArrayList<MapEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapEntity _item;
        final String _tmpMap_name;
        _tmpMap_name = _cursor.getString(_cursorIndexOfMapName);
        final String _tmpMap_location;
        _tmpMap_location = _cursor.getString(_cursorIndexOfMapLocation);
        final String _tmpMap_path;
        _tmpMap_path = _cursor.getString(_cursorIndexOfMapPath);
        final String _tmpMark_name;
        _tmpMark_name = _cursor.getString(_cursorIndexOfMarkName);
        final String _tmpMark_info;
        _tmpMark_info = _cursor.getString(_cursorIndexOfMarkInfo);
        final float _tmpMark_lon;
        _tmpMark_lon = _cursor.getFloat(_cursorIndexOfMarkLon);
        final float _tmpMark_lat;
        _tmpMark_lat = _cursor.getFloat(_cursorIndexOfMarkLat);
        final String _tmpMark_icon;
        _tmpMark_icon = _cursor.getString(_cursorIndexOfMarkIcon);
        final String _tmpMark_url;
        _tmpMark_url = _cursor.getString(_cursorIndexOfMarkUrl);
        final String _tmpMark_info1;
        _tmpMark_info1 = _cursor.getString(_cursorIndexOfMarkInfo1);
        _item = new MapEntity(_tmpMap_name,_tmpMap_location,_tmpMap_path,_tmpMark_name,_tmpMark_info,_tmpMark_lon,_tmpMark_lat,_tmpMark_icon,_tmpMark_url,_tmpMark_info1);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the highest ROWID in the table, which is the most recently assigned id when ids are left
  // to SQLite, and returns 0 when the table is empty.
  @Override
  public long getLastId() {
    final String _sql = "SELECT ROWID from maps order by ROWID DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      // The query selects a single unnamed column, so its value is read by position 0 instead of
      // by name.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // COUNT(*) always yields exactly one row, 0 for an empty table, so the else branch's 0 is only a
  // guard and the first branch supplies every real result.
  @Override
  public long getLength() {
    final String _sql = "SELECT COUNT(*) FROM maps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes all rows whose map_location is any element of the array; the array must be non-null
  // because its length is read, and null elements bind NULL, which IN never matches.
  @Override
  public void deleteByMarkerTypeArray(final String[] map_location) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM maps WHERE map_location IN(");
    final int _inputSize = map_location.length;
    // One placeholder per element: a three-element array produces `IN(?,?,?)`, while an empty
    // array produces `IN()`, which deletes nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text varies with the array size, so a fresh statement is compiled on every call
    // instead of using one of the shared statements built in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : map_location) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding is finished before the transaction begins, so only the delete itself runs inside it
    // and is rolled back if it throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Like deleteByMarkerTypeArray, but limited to rows of one map: a row is removed only if its
  // map_name equals the argument and its map_location is one of the array's values.
  @Override
  public void deleteByMarkerTypeArrayMap(final String map_name, final String[] map_location) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM maps WHERE map_name = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND map_location IN(");
    // The array length sets the placeholder count; an empty array yields `IN()`, so the statement
    // matches no rows even when the map_name matches.
    final int _inputSize = map_location.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (map_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, map_name);
    }
    // map_name holds position 1, so the location values take positions 2 through length + 1; with
    // two locations they fill 2 and 3.
    _argIndex = 2;
    for (String _item : map_location) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Same commit rule as every other write here: the delete is committed only if
    // executeUpdateDelete returns normally, and otherwise endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
