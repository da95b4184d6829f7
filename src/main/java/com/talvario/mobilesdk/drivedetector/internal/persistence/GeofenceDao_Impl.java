/*
 * Stores geofence rows in the SQLite table `geofence` through Room and reads them back. upsert
 * writes one entity with INSERT OR REPLACE, delete removes rows by type, and get and getAll return
 * Flows that run their query again whenever the `geofence` table changes. Type and transition
 * values go through two converters to strings when written and back to objects when read. The
 * nested time and location objects are flattened into prefixed columns (plantTime_, payloadTime_,
 * time_) and rebuilt on read. The constructor builds the insert adapter and the shared delete
 * statement that upsert and delete depend on.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.talvario.mobilesdk.drivedetector.internal.persistence.converter.GeofenceTransitionConverter;
import com.talvario.mobilesdk.drivedetector.internal.persistence.converter.GeofenceTypeConverter;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.DdTimeEntity;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.EventLocationEntity;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceEntity;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTransitionEntity;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTypeEntity;

import kotlin.Unit;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofenceDao_Impl implements GeofenceDao {
  // Database that every statement, transaction and Flow in this class runs against; it is also
  // passed to the adapter and the shared statement so they compile against the same connection
  // pool.
  private final RoomDatabase __db;

  // Binds one GeofenceEntity to the 16 placeholders of the insert and is reused by every upsert
  // call.
  private final EntityInsertionAdapter<GeofenceEntity> __insertionAdapterOfGeofenceEntity;

  // A single compiled DELETE that is reused across calls; each user must pair acquire with release
  // so the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Maps the type value to and from its stored string for the insert, the delete filter and both
  // reads.
  private final GeofenceTypeConverter __geofenceTypeConverter = new GeofenceTypeConverter();

  // One instance serves both the transition and initialTrigger columns, so both are stored in the
  // same string format.
  private final GeofenceTransitionConverter __geofenceTransitionConverter = new GeofenceTransitionConverter();

  public GeofenceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeofenceEntity = new EntityInsertionAdapter<GeofenceEntity>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique or primary key, OR REPLACE swaps out the old row instead of
        // failing, which is what lets upsert both insert and update. The column order here fixes
        // the bind indexes 1 to 16 used below.
        return "INSERT OR REPLACE INTO `geofence` (`type`,`transition`,`initialTrigger`,`radius`,`plantTime_bootCount`,`plantTime_elapsedRealtimeNanos`,`plantTime_systemMillis`,`latitude`,`longitude`,`accuracy`,`payloadTime_bootCount`,`payloadTime_elapsedRealtimeNanos`,`payloadTime_systemMillis`,`time_bootCount`,`time_elapsedRealtimeNanos`,`time_systemMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final GeofenceEntity entity) {
        // A null string from the converter is stored as SQL NULL, but both reads throw
        // IllegalStateException on a NULL type, so a row written this way cannot be read back.
        final String _tmp = __geofenceTypeConverter.toString(entity.getType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __geofenceTransitionConverter.toString(entity.getTransition());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // initialTrigger is also converted with the transition converter, and unlike transition it
        // is allowed to come back as null on read.
        final String _tmp_2 = __geofenceTransitionConverter.toString(entity.getInitialTrigger());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        stmt.bindDouble(4, entity.getRadius());
        // plantTime is dereferenced without a check, so it must be non-null; within it only
        // systemMillis may be absent, and it is bound as NULL rather than 0.
        final DdTimeEntity _tmpPlantTime = entity.getPlantTime();
        stmt.bindLong(5, _tmpPlantTime.getBootCount());
        stmt.bindLong(6, _tmpPlantTime.getElapsedRealtimeNanos());
        if (_tmpPlantTime.getSystemMillis() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmpPlantTime.getSystemMillis());
        }
        // Location is spread over columns 8 to 16: latitude and longitude are required, accuracy
        // may be NULL, and payloadTime and time each take three columns in the same bootCount,
        // elapsedRealtimeNanos, systemMillis pattern as plantTime.
        final EventLocationEntity _tmpLocation = entity.getLocation();
        stmt.bindDouble(8, _tmpLocation.getLatitude());
        stmt.bindDouble(9, _tmpLocation.getLongitude());
        if (_tmpLocation.getAccuracy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, _tmpLocation.getAccuracy());
        }
        final DdTimeEntity _tmpPayloadTime = _tmpLocation.getPayloadTime();
        stmt.bindLong(11, _tmpPayloadTime.getBootCount());
        stmt.bindLong(12, _tmpPayloadTime.getElapsedRealtimeNanos());
        if (_tmpPayloadTime.getSystemMillis() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmpPayloadTime.getSystemMillis());
        }
        final DdTimeEntity _tmpTime = _tmpLocation.getTime();
        stmt.bindLong(14, _tmpTime.getBootCount());
        stmt.bindLong(15, _tmpTime.getElapsedRealtimeNanos());
        if (_tmpTime.getSystemMillis() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmpTime.getSystemMillis());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM geofence WHERE type = ?";
        return _query;
      }
    };
  }

  // Runs on Room's coroutine path with the in-transaction flag set, and returns Object in the
  // Kotlin suspend style. For example, writing an entity whose type already has a row triggers the
  // REPLACE, and a get Flow on that type then emits the new values.
  @Override
  public Object upsert(final GeofenceEntity item,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert all-or-nothing: if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGeofenceEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final GeofenceTypeEntity type,
      final Continuation<? super Unit> $completion) {
    // Deletes every row whose type column equals the converted type. Affected rows are not
    // counted, so deleting a type with no rows completes normally.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the shared statement before binding; the outer finally hands it back even when
        // the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        final String _tmp = __geofenceTypeConverter.toString(type);
        // If the converter returns null, NULL is bound, and `type = NULL` matches no row in SQL,
        // so nothing is deleted.
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Binds the type once, when the Flow is built rather than on each collection, so every re-run of
  // the query filters on that same type. The Flow listens on the `geofence` table, so any write
  // through upsert or delete triggers a fresh emission.
  @Override
  public Flow<GeofenceEntity> get(final GeofenceTypeEntity type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofence WHERE type = ?", 1);
    final String _tmp = __geofenceTypeConverter.toString(type);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"geofence"}, new Callable<GeofenceEntity>() {
      @Override
      public GeofenceEntity call() throws Exception {
        // Not wrapped in a transaction, since the false flag passed to createFlow makes this a
        // plain read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of SELECT * does not matter, but a missing
          // column throws instead of reading the wrong data.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
          final int _cursorIndexOfInitialTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "initialTrigger");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
          final int _cursorIndexOfBootCount = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_bootCount");
          final int _cursorIndexOfElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_elapsedRealtimeNanos");
          final int _cursorIndexOfSystemMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_systemMillis");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfBootCount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_bootCount");
          final int _cursorIndexOfElapsedRealtimeNanos_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_elapsedRealtimeNanos");
          final int _cursorIndexOfSystemMillis_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_systemMillis");
          final int _cursorIndexOfBootCount_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_bootCount");
          final int _cursorIndexOfElapsedRealtimeNanos_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_elapsedRealtimeNanos");
          final int _cursorIndexOfSystemMillis_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_systemMillis");
          final GeofenceEntity _result;
          // Only the first matching row is turned into an entity; if several rows share the type,
          // the rest are ignored.
          if (_cursor.moveToFirst()) {
            final GeofenceTypeEntity _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            final GeofenceTypeEntity _tmp_2 = __geofenceTypeConverter.fromString(_tmp_1);
            // A NULL type column, or a string the converter cannot map, aborts the whole emission
            // with an exception instead of producing a partial entity.
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTypeEntity', but it was NULL.");
            } else {
              _tmpType = _tmp_2;
            }
            final GeofenceTransitionEntity _tmpTransition;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTransition)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTransition);
            }
            final GeofenceTransitionEntity _tmp_4 = __geofenceTransitionConverter.fromString(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTransitionEntity', but it was NULL.");
            } else {
              _tmpTransition = _tmp_4;
            }
            final GeofenceTransitionEntity _tmpInitialTrigger;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfInitialTrigger)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfInitialTrigger);
            }
            // No null check here, so initialTrigger passes through as null when the column is NULL
            // or the converter yields null.
            _tmpInitialTrigger = __geofenceTransitionConverter.fromString(_tmp_5);
            final float _tmpRadius;
            // Radius was bound as a double and is read back as a float, so values are narrowed to
            // float precision.
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
            final DdTimeEntity _tmpPlantTime;
            final int _tmpBootCount;
            // Boot count was bound with bindLong but is read with getInt, matching the int that
            // DdTimeEntity is built with here.
            _tmpBootCount = _cursor.getInt(_cursorIndexOfBootCount);
            final long _tmpElapsedRealtimeNanos;
            _tmpElapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
            final Long _tmpSystemMillis;
            // A NULL column becomes a null Long instead of 0, keeping "not recorded" distinct from
            // an epoch value.
            if (_cursor.isNull(_cursorIndexOfSystemMillis)) {
              _tmpSystemMillis = null;
            } else {
              _tmpSystemMillis = _cursor.getLong(_cursorIndexOfSystemMillis);
            }
            _tmpPlantTime = new DdTimeEntity(_tmpBootCount,_tmpElapsedRealtimeNanos,_tmpSystemMillis);
            final EventLocationEntity _tmpLocation;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final Float _tmpAccuracy;
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null;
            } else {
              _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
            }
            final DdTimeEntity _tmpPayloadTime;
            final int _tmpBootCount_1;
            _tmpBootCount_1 = _cursor.getInt(_cursorIndexOfBootCount_1);
            final long _tmpElapsedRealtimeNanos_1;
            _tmpElapsedRealtimeNanos_1 = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos_1);
            final Long _tmpSystemMillis_1;
            if (_cursor.isNull(_cursorIndexOfSystemMillis_1)) {
              _tmpSystemMillis_1 = null;
            } else {
              _tmpSystemMillis_1 = _cursor.getLong(_cursorIndexOfSystemMillis_1);
            }
            _tmpPayloadTime = new DdTimeEntity(_tmpBootCount_1,_tmpElapsedRealtimeNanos_1,_tmpSystemMillis_1);
            final DdTimeEntity _tmpTime;
            final int _tmpBootCount_2;
            _tmpBootCount_2 = _cursor.getInt(_cursorIndexOfBootCount_2);
            final long _tmpElapsedRealtimeNanos_2;
            _tmpElapsedRealtimeNanos_2 = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos_2);
            final Long _tmpSystemMillis_2;
            if (_cursor.isNull(_cursorIndexOfSystemMillis_2)) {
              _tmpSystemMillis_2 = null;
            } else {
              _tmpSystemMillis_2 = _cursor.getLong(_cursorIndexOfSystemMillis_2);
            }
            _tmpTime = new DdTimeEntity(_tmpBootCount_2,_tmpElapsedRealtimeNanos_2,_tmpSystemMillis_2);
            // The two time objects go inside the location first, and the location then goes into
            // the entity.
            _tmpLocation = new EventLocationEntity(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpPayloadTime,_tmpTime);
            // The constructor order (type, plantTime, transition, initialTrigger, location,
            // radius) differs from the column order, so arguments are matched by name above, not
            // by position.
            _result = new GeofenceEntity(_tmpType,_tmpPlantTime,_tmpTransition,_tmpInitialTrigger,_tmpLocation,_tmpRadius);
          } else {
            // When no row matches, the Flow emits null instead of skipping the emission.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a conversion above throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same read path as get, but without a filter, and it produces one entity per row. An empty
  // table yields an empty list, not null.
  @Override
  public Flow<List<GeofenceEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofence", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"geofence"}, new Callable<List<GeofenceEntity>>() {
      @Override
      public List<GeofenceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
          final int _cursorIndexOfInitialTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "initialTrigger");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
          final int _cursorIndexOfBootCount = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_bootCount");
          final int _cursorIndexOfElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_elapsedRealtimeNanos");
          final int _cursorIndexOfSystemMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "plantTime_systemMillis");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfBootCount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_bootCount");
          final int _cursorIndexOfElapsedRealtimeNanos_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_elapsedRealtimeNanos");
          final int _cursorIndexOfSystemMillis_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadTime_systemMillis");
          final int _cursorIndexOfBootCount_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_bootCount");
          final int _cursorIndexOfElapsedRealtimeNanos_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_elapsedRealtimeNanos");
          final int _cursorIndexOfSystemMillis_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "time_systemMillis");
          // Sizing the list from getCount avoids regrowth; for example, 3 rows give an initial
          // capacity of 3.
          final List<GeofenceEntity> _result = new ArrayList<GeofenceEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext reaches each row exactly once
          // and skips the loop when there are none.
          while (_cursor.moveToNext()) {
            final GeofenceTypeEntity _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            final GeofenceTypeEntity _tmp_1 = __geofenceTypeConverter.fromString(_tmp);
            if (_tmp_1 == null) {
              // One bad row throws and discards the whole list for that emission, including rows
              // already converted.
              throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTypeEntity', but it was NULL.");
            } else {
              _tmpType = _tmp_1;
            }
            final GeofenceTransitionEntity _tmpTransition;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTransition)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTransition);
            }
            final GeofenceTransitionEntity _tmp_3 = __geofenceTransitionConverter.fromString(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceTransitionEntity', but it was NULL.");
            } else {
              _tmpTransition = _tmp_3;
            }
            final GeofenceTransitionEntity _tmpInitialTrigger;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfInitialTrigger)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfInitialTrigger);
            }
            // As in get, initialTrigger is left nullable while type and transition are required.
            _tmpInitialTrigger = __geofenceTransitionConverter.fromString(_tmp_4);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
            final DdTimeEntity _tmpPlantTime;
            final int _tmpBootCount;
            _tmpBootCount = _cursor.getInt(_cursorIndexOfBootCount);
            final long _tmpElapsedRealtimeNanos;
            _tmpElapsedRealtimeNanos = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos);
            final Long _tmpSystemMillis;
            if (_cursor.isNull(_cursorIndexOfSystemMillis)) {
              _tmpSystemMillis = null;
            } else {
              _tmpSystemMillis = _cursor.getLong(_cursorIndexOfSystemMillis);
            }
            _tmpPlantTime = new DdTimeEntity(_tmpBootCount,_tmpElapsedRealtimeNanos,_tmpSystemMillis);
            final EventLocationEntity _tmpLocation;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final Float _tmpAccuracy;
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null;
            } else {
              _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
            }
            final DdTimeEntity _tmpPayloadTime;
            final int _tmpBootCount_1;
            _tmpBootCount_1 = _cursor.getInt(_cursorIndexOfBootCount_1);
            final long _tmpElapsedRealtimeNanos_1;
            _tmpElapsedRealtimeNanos_1 = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos_1);
            final Long _tmpSystemMillis_1;
            if (_cursor.isNull(_cursorIndexOfSystemMillis_1)) {
              _tmpSystemMillis_1 = null;
            } else {
              _tmpSystemMillis_1 = _cursor.getLong(_cursorIndexOfSystemMillis_1);
            }
            _tmpPayloadTime = new DdTimeEntity(_tmpBootCount_1,_tmpElapsedRealtimeNanos_1,_tmpSystemMillis_1);
            final DdTimeEntity _tmpTime;
            final int _tmpBootCount_2;
            _tmpBootCount_2 = _cursor.getInt(_cursorIndexOfBootCount_2);
            final long _tmpElapsedRealtimeNanos_2;
            _tmpElapsedRealtimeNanos_2 = _cursor.getLong(_cursorIndexOfElapsedRealtimeNanos_2);
            final Long _tmpSystemMillis_2;
            if (_cursor.isNull(_cursorIndexOfSystemMillis_2)) {
              _tmpSystemMillis_2 = null;
            } else {
              _tmpSystemMillis_2 = _cursor.getLong(_cursorIndexOfSystemMillis_2);
            }
            _tmpTime = new DdTimeEntity(_tmpBootCount_2,_tmpElapsedRealtimeNanos_2,_tmpSystemMillis_2);
            _tmpLocation = new EventLocationEntity(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpPayloadTime,_tmpTime);
            final GeofenceEntity _item = new GeofenceEntity(_tmpType,_tmpPlantTime,_tmpTransition,_tmpInitialTrigger,_tmpLocation,_tmpRadius);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because both converters are built by this class itself, so no converter
  // instances need to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
