/*
 * Stores, trims and reads trip rows in one SQLite table through Room, flattening each TripEntity
 * into 34 columns: an id, a start time and a stop time of three columns each, and three optional
 * locations of nine columns each. upsert and purge are one-shot writes run in a transaction off
 * the caller's thread. getAll and getRecent return Flows that rerun their query and rebuild every
 * entity whenever Room marks the trip table changed, so open readers see those writes without
 * further calls. The slot order used on insert and the column names read back must both stay
 * aligned with the table's schema. purge and getRecent share one ordering: latest stop time first.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.DdTimeEntity;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.EventLocationEntity;
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.TripEntity;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;
/**
 * Keeps only the database handle and two reusable write statements made once in the constructor.
 * Each read method acquires its own query object per call and holds it for the life of the Flow it
 * returns.
 */
public final class TripDao_Impl implements TripDao {
  /**
   * Database that every statement, transaction and flow here runs against. The insert adapter and
   * the purge statement are bound to it at construction, so it must be the database that owns the
   * trip table.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 34-parameter insert and binds a TripEntity into it on each upsert; upsert is its
   * only user.
   */
  private final EntityInsertionAdapter<TripEntity> __insertionAdapterOfTripEntity;

  /**
   * Shared DELETE that purge borrows with acquire and must hand back with release, so the same
   * statement object can serve the next purge.
   */
  private final SharedSQLiteStatement __preparedStmtOfPurge;

  /**
   * Wires the insert adapter and the purge statement to __db. Both are created once per instance
   * and reused by every later upsert and purge call rather than rebuilt per call.
   */
  public TripDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripEntity = new EntityInsertionAdapter<TripEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE is what makes this an upsert. When the new row clashes with an
        // existing row on a unique or primary-key constraint, SQLite deletes the old row and
        // inserts this one, so writing the same trip twice leaves a single row holding the newer
        // values. The 34 placeholders follow the column list one for one, and bind must fill them
        // in exactly that order.
        return "INSERT OR REPLACE INTO `trip` (`id`,`startTime_bootCount`,`startTime_elapsedRealtimeNanos`,`startTime_systemMillis`,`stopTime_bootCount`,`stopTime_elapsedRealtimeNanos`,`stopTime_systemMillis`,`latitude`,`longitude`,`accuracy`,`payloadTime_bootCount`,`payloadTime_elapsedRealtimeNanos`,`payloadTime_systemMillis`,`time_bootCount`,`time_elapsedRealtimeNanos`,`time_systemMillis`,`lastCarConnectionLoss_latitude`,`lastCarConnectionLoss_longitude`,`lastCarConnectionLoss_accuracy`,`lastCarConnectionLoss_payloadTime_bootCount`,`lastCarConnectionLoss_payloadTime_elapsedRealtimeNanos`,`lastCarConnectionLoss_payloadTime_systemMillis`,`lastCarConnectionLoss_time_bootCount`,`lastCarConnectionLoss_time_elapsedRealtimeNanos`,`lastCarConnectionLoss_time_systemMillis`,`lastVehicleSpeedLoss_latitude`,`lastVehicleSpeedLoss_longitude`,`lastVehicleSpeedLoss_accuracy`,`lastVehicleSpeedLoss_payloadTime_bootCount`,`lastVehicleSpeedLoss_payloadTime_elapsedRealtimeNanos`,`lastVehicleSpeedLoss_payloadTime_systemMillis`,`lastVehicleSpeedLoss_time_bootCount`,`lastVehicleSpeedLoss_time_elapsedRealtimeNanos`,`lastVehicleSpeedLoss_time_systemMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TripEntity entity) {
        // Parameter slots are fixed: 1 is the id, 2 to 4 the start time, and 5 to 7 the stop time.
        // Then come three location blocks of nine slots each, starting at 8, 17 and 26. Block k
        // therefore starts at 8 + 9k, and the last slot is 26 + 8 = 34.
        statement.bindLong(1, entity.getId());
        // startTime and stopTime are dereferenced without a null check, so every entity must carry
        // both. Only their systemMillis part may be null.
        final DdTimeEntity _tmpStartTime = entity.getStartTime();
        statement.bindLong(2, _tmpStartTime.getBootCount());
        statement.bindLong(3, _tmpStartTime.getElapsedRealtimeNanos());
        // A null systemMillis is stored as SQL NULL rather than as 0. That lets the read path tell
        // an unknown wall-clock time apart from a real value and hand back null.
        if (_tmpStartTime.getSystemMillis() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmpStartTime.getSystemMillis());
        }
        // The stop time's boot count and elapsed nanos land in slots 5 and 6. These are the two
        // columns that purge and getRecent sort on, so they decide which trips survive trimming
        // and which come first.
        final DdTimeEntity _tmpStopTime = entity.getStopTime();
        statement.bindLong(5, _tmpStopTime.getBootCount());
        statement.bindLong(6, _tmpStopTime.getElapsedRealtimeNanos());
        if (_tmpStopTime.getSystemMillis() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmpStopTime.getSystemMillis());
        }
        // Each location fills nine slots in this order: latitude, longitude, accuracy, then the
        // payload time's three parts, then the time's three parts. For the last location those are
        // slots 8 to 16.
        final EventLocationEntity _tmpLastLocation = entity.getLastLocation();
        if (_tmpLastLocation != null) {
          statement.bindDouble(8, _tmpLastLocation.getLatitude());
          statement.bindDouble(9, _tmpLastLocation.getLongitude());
          // Accuracy is a nullable Float bound with bindDouble. Widening a float to a double is
          // exact, so getFloat on the read path returns the same value that was written.
          if (_tmpLastLocation.getAccuracy() == null) {
            statement.bindNull(10);
          } else {
            statement.bindDouble(10, _tmpLastLocation.getAccuracy());
          }
          // Both inner times of a present location are dereferenced without null checks, so a
          // non-null location must carry a payload time and a time.
          final DdTimeEntity _tmpPayloadTime = _tmpLastLocation.getPayloadTime();
          statement.bindLong(11, _tmpPayloadTime.getBootCount());
          statement.bindLong(12, _tmpPayloadTime.getElapsedRealtimeNanos());
          if (_tmpPayloadTime.getSystemMillis() == null) {
            statement.bindNull(13);
          } else {
            statement.bindLong(13, _tmpPayloadTime.getSystemMillis());
          }
          final DdTimeEntity _tmpTime = _tmpLastLocation.getTime();
          statement.bindLong(14, _tmpTime.getBootCount());
          statement.bindLong(15, _tmpTime.getElapsedRealtimeNanos());
          if (_tmpTime.getSystemMillis() == null) {
            statement.bindNull(16);
          } else {
            statement.bindLong(16, _tmpTime.getSystemMillis());
          }
        } else {
          // An absent location writes NULL into all nine of its slots. The read path treats
          // exactly that all-NULL pattern as null, so a missing location round-trips as null. A
          // present location always writes latitude, longitude, both boot counts and both nanos
          // values, so it can never match that pattern.
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // Uses the same nine-slot layout as the last location, shifted by nine. Latitude goes to
        // slot 17 and time millis to slot 25, matching the lastCarConnectionLoss_ columns.
        final EventLocationEntity _tmpLastCarConnectionLossLocation = entity.getLastCarConnectionLossLocation();
        if (_tmpLastCarConnectionLossLocation != null) {
          statement.bindDouble(17, _tmpLastCarConnectionLossLocation.getLatitude());
          statement.bindDouble(18, _tmpLastCarConnectionLossLocation.getLongitude());
          if (_tmpLastCarConnectionLossLocation.getAccuracy() == null) {
            statement.bindNull(19);
          } else {
            statement.bindDouble(19, _tmpLastCarConnectionLossLocation.getAccuracy());
          }
          final DdTimeEntity _tmpPayloadTime_1 = _tmpLastCarConnectionLossLocation.getPayloadTime();
          statement.bindLong(20, _tmpPayloadTime_1.getBootCount());
          statement.bindLong(21, _tmpPayloadTime_1.getElapsedRealtimeNanos());
          if (_tmpPayloadTime_1.getSystemMillis() == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmpPayloadTime_1.getSystemMillis());
          }
          final DdTimeEntity _tmpTime_1 = _tmpLastCarConnectionLossLocation.getTime();
          statement.bindLong(23, _tmpTime_1.getBootCount());
          statement.bindLong(24, _tmpTime_1.getElapsedRealtimeNanos());
          if (_tmpTime_1.getSystemMillis() == null) {
            statement.bindNull(25);
          } else {
            statement.bindLong(25, _tmpTime_1.getSystemMillis());
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
        }
        // This is the third and final block, filling slots 26 to 34 for the lastVehicleSpeedLoss_
        // columns. Adding another location field would mean extending the column list, the
        // placeholder count and these offsets together, plus the reads in getAll and getRecent.
        final EventLocationEntity _tmpLastVehicleSpeedLossLocation = entity.getLastVehicleSpeedLossLocation();
        if (_tmpLastVehicleSpeedLossLocation != null) {
          statement.bindDouble(26, _tmpLastVehicleSpeedLossLocation.getLatitude());
          statement.bindDouble(27, _tmpLastVehicleSpeedLossLocation.getLongitude());
          if (_tmpLastVehicleSpeedLossLocation.getAccuracy() == null) {
            statement.bindNull(28);
          } else {
            statement.bindDouble(28, _tmpLastVehicleSpeedLossLocation.getAccuracy());
          }
          final DdTimeEntity _tmpPayloadTime_2 = _tmpLastVehicleSpeedLossLocation.getPayloadTime();
          statement.bindLong(29, _tmpPayloadTime_2.getBootCount());
          statement.bindLong(30, _tmpPayloadTime_2.getElapsedRealtimeNanos());
          if (_tmpPayloadTime_2.getSystemMillis() == null) {
            statement.bindNull(31);
          } else {
            statement.bindLong(31, _tmpPayloadTime_2.getSystemMillis());
          }
          final DdTimeEntity _tmpTime_2 = _tmpLastVehicleSpeedLossLocation.getTime();
          statement.bindLong(32, _tmpTime_2.getBootCount());
          statement.bindLong(33, _tmpTime_2.getElapsedRealtimeNanos());
          if (_tmpTime_2.getSystemMillis() == null) {
            statement.bindNull(34);
          } else {
            statement.bindLong(34, _tmpTime_2.getSystemMillis());
          }
        } else {
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
        }
      }
    };
    // Trimming statement used only by purge. Its single placeholder receives maxCount.
    this.__preparedStmtOfPurge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement keeps at most maxCount rows, those with the latest stop times,
        // and deletes the rest in one statement. Boot count sorts before elapsed nanos because
        // elapsed-realtime nanos start over on every boot, so they only compare within one boot.
        // SQLite treats a negative LIMIT as no limit, so a negative maxCount deletes nothing,
        // while 0 deletes every row. Rows tied on both stop columns at the cut-off are kept or
        // dropped in an order SQLite does not fix.
        final String _query = "\n"
                + "        DELETE FROM trip\n"
                + "        WHERE id NOT IN (\n"
                + "          SELECT id FROM trip\n"
                + "          ORDER BY stopTime_bootCount DESC, stopTime_elapsedRealtimeNanos DESC\n"
                + "          LIMIT ?\n"
                + "        )\n"
                + "        ";
        return _query;
      }
    };
  }

  /**
   * Writes one trip through the insert adapter, replacing any row it clashes with. The
   * Continuation parameter lets Kotlin callers invoke this as a suspending function that completes
   * once the row is committed or the insert has failed.
   */
  @Override
  public Object upsert(final TripEntity item, final Continuation<? super Unit> $completion) {
    // The true flag routes the callable to Room's transaction executor instead of running it on
    // the caller's thread. The Unit returned by call is what the suspended caller resumes with.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction before the insert and endTransaction in finally bracket the write. If
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back, so nothing is committed and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTripEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every trip except the maxCount with the latest stop times. Example with maxCount 3 and
   * stop pairs (boot 4, nanos 900), (5, 10), (5, 20) and (3, 5000): the ranking is (5, 20), then
   * (5, 10), then (4, 900), and those three are kept. The row (3, 5000) is deleted even though it
   * has the largest nanos, because its boot count is lowest.
   */
  @Override
  public Object purge(final long maxCount, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction opens. The outer
        // finally releases it even when the delete or the transaction throws, so the next purge
        // can reuse it. The nesting also guarantees release only happens after the transaction has
        // ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfPurge.acquire();
        _stmt.bindLong(1, maxCount);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of deleted rows, but the value is dropped
            // here. Callers only learn whether the purge finished or threw.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfPurge.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow of every trip row. The query has no ORDER BY, so the list order is whatever
   * SQLite yields, and callers must not rely on it. The query object is acquired once per getAll
   * call and shared by every run of that flow.
   */
  @Override
  public Flow<List<TripEntity>> getAll() {
    // The 0 is the number of bound arguments; this query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trip", 0);
    // createFlow runs the callable when collection starts, and again each time Room reports that
    // the trip table changed, emitting a fresh list each time. Examples are a committed upsert or
    // a purge that actually deleted rows. The false flag means each read runs outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"trip"}, new Callable<List<TripEntity>>() {
      @Override
      public List<TripEntity> call() throws Exception {
        // Opens a cursor over the acquired query. false means the cursor is not first copied into
        // memory, and null means no cancellation signal is passed.
        final Object _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not once per row.
          // getColumnIndexOrThrow fails the whole run if the result lacks any of the 34 names, so
          // renaming a schema column without updating these strings breaks every emission.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "id");
          final int _cursorIndexOfStartTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "startTime_bootCount");
          final int _cursorIndexOfStartTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "startTime_elapsedRealtimeNanos");
          final int _cursorIndexOfStartTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "startTime_systemMillis");
          final int _cursorIndexOfStopTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "stopTime_bootCount");
          final int _cursorIndexOfStopTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "stopTime_elapsedRealtimeNanos");
          final int _cursorIndexOfStopTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "stopTime_systemMillis");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "longitude");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "accuracy");
          final int _cursorIndexOfPayloadTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "payloadTime_bootCount");
          final int _cursorIndexOfPayloadTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "payloadTime_elapsedRealtimeNanos");
          final int _cursorIndexOfPayloadTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "payloadTime_systemMillis");
          final int _cursorIndexOfTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "time_bootCount");
          final int _cursorIndexOfTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "time_elapsedRealtimeNanos");
          final int _cursorIndexOfTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "time_systemMillis");
          final int _cursorIndexOfLastCarConnectionLossLatitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_latitude");
          final int _cursorIndexOfLastCarConnectionLossLongitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_longitude");
          final int _cursorIndexOfLastCarConnectionLossAccuracy = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_accuracy");
          final int _cursorIndexOfLastCarConnectionLossPayloadTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_payloadTime_bootCount");
          final int _cursorIndexOfLastCarConnectionLossPayloadTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_payloadTime_elapsedRealtimeNanos");
          final int _cursorIndexOfLastCarConnectionLossPayloadTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_payloadTime_systemMillis");
          final int _cursorIndexOfLastCarConnectionLossTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_time_bootCount");
          final int _cursorIndexOfLastCarConnectionLossTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_time_elapsedRealtimeNanos");
          final int _cursorIndexOfLastCarConnectionLossTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_time_systemMillis");
          final int _cursorIndexOfLastVehicleSpeedLossLatitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_latitude");
          final int _cursorIndexOfLastVehicleSpeedLossLongitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_longitude");
          final int _cursorIndexOfLastVehicleSpeedLossAccuracy = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_accuracy");
          final int _cursorIndexOfLastVehicleSpeedLossPayloadTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_payloadTime_bootCount");
          final int _cursorIndexOfLastVehicleSpeedLossPayloadTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_payloadTime_elapsedRealtimeNanos");
          final int _cursorIndexOfLastVehicleSpeedLossPayloadTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_payloadTime_systemMillis");
          final int _cursorIndexOfLastVehicleSpeedLossTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_time_bootCount");
          final int _cursorIndexOfLastVehicleSpeedLossTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_time_elapsedRealtimeNanos");
          final int _cursorIndexOfLastVehicleSpeedLossTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_time_systemMillis");
          // Presizing to the row count avoids regrowth while filling the list. An empty table
          // yields an empty list, never null.
          final List<TripEntity> _result = new ArrayList<TripEntity>(((Cursor) _cursor).getCount());
          while (((Cursor) _cursor).moveToNext()) {
            final TripEntity _item;
            final long _tmpId;
            // Reads mirror the bind slots. Each time triple is rebuilt from its three columns,
            // with getInt for the boot count because DdTimeEntity takes an int there. systemMillis
            // is left null when its column is NULL.
            _tmpId = ((Cursor) _cursor).getLong(_cursorIndexOfId);
            final DdTimeEntity _tmpStartTime;
            final int _tmpStartTimeBootCount;
            _tmpStartTimeBootCount = ((Cursor) _cursor).getInt(_cursorIndexOfStartTimeBootCount);
            final long _tmpStartTimeElapsedRealtimeNanos;
            _tmpStartTimeElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfStartTimeElapsedRealtimeNanos);
            final Long _tmpStartTimeSystemMillis;
            // isNull is checked before getLong so that a NULL column comes back as a null Long
            // instead of as whatever number the cursor would report.
            if (((Cursor) _cursor).isNull(_cursorIndexOfStartTimeSystemMillis)) {
              _tmpStartTimeSystemMillis = null;
            } else {
              _tmpStartTimeSystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfStartTimeSystemMillis);
            }
            // The start and stop times are always built from their columns unconditionally, so
            // every returned trip has both, matching the bind path's requirement that both exist.
            _tmpStartTime = new DdTimeEntity(_tmpStartTimeBootCount,_tmpStartTimeElapsedRealtimeNanos,_tmpStartTimeSystemMillis);
            final DdTimeEntity _tmpStopTime;
            final int _tmpStopTimeBootCount;
            _tmpStopTimeBootCount = ((Cursor) _cursor).getInt(_cursorIndexOfStopTimeBootCount);
            final long _tmpStopTimeElapsedRealtimeNanos;
            _tmpStopTimeElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfStopTimeElapsedRealtimeNanos);
            final Long _tmpStopTimeSystemMillis;
            if (((Cursor) _cursor).isNull(_cursorIndexOfStopTimeSystemMillis)) {
              _tmpStopTimeSystemMillis = null;
            } else {
              _tmpStopTimeSystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfStopTimeSystemMillis);
            }
            _tmpStopTime = new DdTimeEntity(_tmpStopTimeBootCount,_tmpStopTimeElapsedRealtimeNanos,_tmpStopTimeSystemMillis);
            final EventLocationEntity _tmpLastLocation;
            // A location comes back null only when all nine of its columns are NULL; if any one
            // holds a value, the whole location is rebuilt. Bind writes either all nine as NULL or
            // a full location, so a stored trip returns with the same presence or absence of each
            // location it was written with.
            if (((Cursor) _cursor).isNull(_cursorIndexOfLatitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLongitude) && ((Cursor) _cursor).isNull(_cursorIndexOfAccuracy) && ((Cursor) _cursor).isNull(_cursorIndexOfPayloadTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfPayloadTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfPayloadTimeSystemMillis) && ((Cursor) _cursor).isNull(_cursorIndexOfTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfTimeSystemMillis)) {
              _tmpLastLocation = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = ((Cursor) _cursor).getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = ((Cursor) _cursor).getDouble(_cursorIndexOfLongitude);
              // Accuracy keeps its own nullability, separate from the location's. A location
              // stored without accuracy reads back as a present location whose accuracy is null,
              // not as a missing location.
              final Float _tmpAccuracy;
              if (((Cursor) _cursor).isNull(_cursorIndexOfAccuracy)) {
                _tmpAccuracy = null;
              } else {
                _tmpAccuracy = ((Cursor) _cursor).getFloat(_cursorIndexOfAccuracy);
              }
              final DdTimeEntity _tmpPayloadTime;
              final int _tmpPayloadTimeBootCount;
              _tmpPayloadTimeBootCount = ((Cursor) _cursor).getInt(_cursorIndexOfPayloadTimeBootCount);
              final long _tmpPayloadTimeElapsedRealtimeNanos;
              _tmpPayloadTimeElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfPayloadTimeElapsedRealtimeNanos);
              final Long _tmpPayloadTimeSystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfPayloadTimeSystemMillis)) {
                _tmpPayloadTimeSystemMillis = null;
              } else {
                _tmpPayloadTimeSystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfPayloadTimeSystemMillis);
              }
              _tmpPayloadTime = new DdTimeEntity(_tmpPayloadTimeBootCount,_tmpPayloadTimeElapsedRealtimeNanos,_tmpPayloadTimeSystemMillis);
              final DdTimeEntity _tmpTime;
              final int _tmpTimeBootCount;
              _tmpTimeBootCount = ((Cursor) _cursor).getInt(_cursorIndexOfTimeBootCount);
              final long _tmpTimeElapsedRealtimeNanos;
              _tmpTimeElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfTimeElapsedRealtimeNanos);
              final Long _tmpTimeSystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfTimeSystemMillis)) {
                _tmpTimeSystemMillis = null;
              } else {
                _tmpTimeSystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfTimeSystemMillis);
              }
              _tmpTime = new DdTimeEntity(_tmpTimeBootCount,_tmpTimeElapsedRealtimeNanos,_tmpTimeSystemMillis);
              // Constructor arguments go latitude, longitude, accuracy, payload time, time. This
              // is the same order those values occupy in each nine-slot block on the bind side.
              _tmpLastLocation = new EventLocationEntity(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpPayloadTime,_tmpTime);
            }
            final EventLocationEntity _tmpLastCarConnectionLossLocation;
            // Applies the same all-nine-NULL test to the car-connection-loss block, using the
            // lastCarConnectionLoss_ indexes. Each block is judged on its own, so one trip can
            // come back with any mix of its three locations present or absent.
            if (((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossLatitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossLongitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossAccuracy) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossPayloadTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossPayloadTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossPayloadTimeSystemMillis) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossTimeSystemMillis)) {
              _tmpLastCarConnectionLossLocation = null;
            } else {
              final double _tmpLatitude_1;
              _tmpLatitude_1 = ((Cursor) _cursor).getDouble(_cursorIndexOfLastCarConnectionLossLatitude);
              final double _tmpLongitude_1;
              _tmpLongitude_1 = ((Cursor) _cursor).getDouble(_cursorIndexOfLastCarConnectionLossLongitude);
              final Float _tmpAccuracy_1;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossAccuracy)) {
                _tmpAccuracy_1 = null;
              } else {
                _tmpAccuracy_1 = ((Cursor) _cursor).getFloat(_cursorIndexOfLastCarConnectionLossAccuracy);
              }
              final DdTimeEntity _tmpPayloadTime_1;
              final int _tmpPayloadTime_1BootCount;
              _tmpPayloadTime_1BootCount = ((Cursor) _cursor).getInt(_cursorIndexOfLastCarConnectionLossPayloadTimeBootCount);
              final long _tmpPayloadTime_1ElapsedRealtimeNanos;
              _tmpPayloadTime_1ElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfLastCarConnectionLossPayloadTimeElapsedRealtimeNanos);
              final Long _tmpPayloadTime_1SystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossPayloadTimeSystemMillis)) {
                _tmpPayloadTime_1SystemMillis = null;
              } else {
                _tmpPayloadTime_1SystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfLastCarConnectionLossPayloadTimeSystemMillis);
              }
              _tmpPayloadTime_1 = new DdTimeEntity(_tmpPayloadTime_1BootCount,_tmpPayloadTime_1ElapsedRealtimeNanos,_tmpPayloadTime_1SystemMillis);
              final DdTimeEntity _tmpTime_1;
              final int _tmpTime_1BootCount;
              _tmpTime_1BootCount = ((Cursor) _cursor).getInt(_cursorIndexOfLastCarConnectionLossTimeBootCount);
              final long _tmpTime_1ElapsedRealtimeNanos;
              _tmpTime_1ElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfLastCarConnectionLossTimeElapsedRealtimeNanos);
              final Long _tmpTime_1SystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossTimeSystemMillis)) {
                _tmpTime_1SystemMillis = null;
              } else {
                _tmpTime_1SystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfLastCarConnectionLossTimeSystemMillis);
              }
              _tmpTime_1 = new DdTimeEntity(_tmpTime_1BootCount,_tmpTime_1ElapsedRealtimeNanos,_tmpTime_1SystemMillis);
              _tmpLastCarConnectionLossLocation = new EventLocationEntity(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpPayloadTime_1,_tmpTime_1);
            }
            final EventLocationEntity _tmpLastVehicleSpeedLossLocation;
            // Reads the vehicle-speed-loss block the same way, from the lastVehicleSpeedLoss_
            // indexes, rebuilding it unless all nine of those columns are NULL.
            if (((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossLatitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossLongitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossAccuracy) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossPayloadTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossPayloadTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossPayloadTimeSystemMillis) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossTimeSystemMillis)) {
              _tmpLastVehicleSpeedLossLocation = null;
            } else {
              final double _tmpLatitude_2;
              _tmpLatitude_2 = ((Cursor) _cursor).getDouble(_cursorIndexOfLastVehicleSpeedLossLatitude);
              final double _tmpLongitude_2;
              _tmpLongitude_2 = ((Cursor) _cursor).getDouble(_cursorIndexOfLastVehicleSpeedLossLongitude);
              final Float _tmpAccuracy_2;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossAccuracy)) {
                _tmpAccuracy_2 = null;
              } else {
                _tmpAccuracy_2 = ((Cursor) _cursor).getFloat(_cursorIndexOfLastVehicleSpeedLossAccuracy);
              }
              final DdTimeEntity _tmpPayloadTime_2;
              final int _tmpPayloadTime_2BootCount;
              _tmpPayloadTime_2BootCount = ((Cursor) _cursor).getInt(_cursorIndexOfLastVehicleSpeedLossPayloadTimeBootCount);
              final long _tmpPayloadTime_2ElapsedRealtimeNanos;
              _tmpPayloadTime_2ElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfLastVehicleSpeedLossPayloadTimeElapsedRealtimeNanos);
              final Long _tmpPayloadTime_2SystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossPayloadTimeSystemMillis)) {
                _tmpPayloadTime_2SystemMillis = null;
              } else {
                _tmpPayloadTime_2SystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfLastVehicleSpeedLossPayloadTimeSystemMillis);
              }
              _tmpPayloadTime_2 = new DdTimeEntity(_tmpPayloadTime_2BootCount,_tmpPayloadTime_2ElapsedRealtimeNanos,_tmpPayloadTime_2SystemMillis);
              final DdTimeEntity _tmpTime_2;
              final int _tmpTime_2BootCount;
              _tmpTime_2BootCount = ((Cursor) _cursor).getInt(_cursorIndexOfLastVehicleSpeedLossTimeBootCount);
              final long _tmpTime_2ElapsedRealtimeNanos;
              _tmpTime_2ElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfLastVehicleSpeedLossTimeElapsedRealtimeNanos);
              final Long _tmpTime_2SystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossTimeSystemMillis)) {
                _tmpTime_2SystemMillis = null;
              } else {
                _tmpTime_2SystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfLastVehicleSpeedLossTimeSystemMillis);
              }
              _tmpTime_2 = new DdTimeEntity(_tmpTime_2BootCount,_tmpTime_2ElapsedRealtimeNanos,_tmpTime_2SystemMillis);
              _tmpLastVehicleSpeedLossLocation = new EventLocationEntity(_tmpLatitude_2,_tmpLongitude_2,_tmpAccuracy_2,_tmpPayloadTime_2,_tmpTime_2);
            }
            // TripEntity takes the id, the start time and the stop time, then the three locations
            // in the same order their column blocks appear in the table.
            _item = new TripEntity(_tmpId,_tmpStartTime,_tmpStopTime,_tmpLastLocation,_tmpLastCarConnectionLossLocation,_tmpLastVehicleSpeedLossLocation);
            _result.add(_item);
          }
          // The cursor is closed in finally whether the list is returned or a lookup throws. The
          // query object itself stays alive for later runs of the same flow.
          return _result;
        } finally {
          ((Cursor) _cursor).close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, so it stays
      // available for as long as the flow may rerun it. Releasing it after the first run could
      // hand it to another caller while this flow still reads through it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow of up to limit trips, newest first, ranked by stop boot count and then stop
   * nanos. This is the same ordering purge uses, so getRecent(n) lists the rows purge(n) would
   * keep, except where stop pairs tie. A limit of 0 emits empty lists, and a negative limit lifts
   * the cap in SQLite, returning every row in that order.
   */
  @Override
  public Flow<List<TripEntity>> getRecent(final long limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
            + "        SELECT * FROM trip\n"
            + "        ORDER BY stopTime_bootCount DESC, stopTime_elapsedRealtimeNanos DESC\n"
            + "        LIMIT ?\n"
            + "        ", 1);
    int _argIndex = 1;
    // limit is bound once here, before the flow exists, so every rerun of this flow uses the same
    // value; a different limit needs a new getRecent call. The 1 passed to acquire above is the
    // argument count and must match the single placeholder.
    _statement.bindLong(_argIndex, limit);
    // Invalidation is per table, so this flow emits again after any change to trip, including
    // changes to rows outside the newest limit. Each emission is a newly built list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"trip"}, new Callable<List<TripEntity>>() {
      @Override
      public List<TripEntity> call() throws Exception {
        // Row mapping from here on matches getAll exactly. Any column change must be made in both
        // places and in bind, or the two flows will disagree on what a trip holds.
        final Object _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "id");
          final int _cursorIndexOfStartTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "startTime_bootCount");
          final int _cursorIndexOfStartTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "startTime_elapsedRealtimeNanos");
          final int _cursorIndexOfStartTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "startTime_systemMillis");
          final int _cursorIndexOfStopTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "stopTime_bootCount");
          final int _cursorIndexOfStopTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "stopTime_elapsedRealtimeNanos");
          final int _cursorIndexOfStopTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "stopTime_systemMillis");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "longitude");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "accuracy");
          final int _cursorIndexOfPayloadTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "payloadTime_bootCount");
          final int _cursorIndexOfPayloadTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "payloadTime_elapsedRealtimeNanos");
          final int _cursorIndexOfPayloadTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "payloadTime_systemMillis");
          final int _cursorIndexOfTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "time_bootCount");
          final int _cursorIndexOfTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "time_elapsedRealtimeNanos");
          final int _cursorIndexOfTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "time_systemMillis");
          final int _cursorIndexOfLastCarConnectionLossLatitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_latitude");
          final int _cursorIndexOfLastCarConnectionLossLongitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_longitude");
          final int _cursorIndexOfLastCarConnectionLossAccuracy = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_accuracy");
          final int _cursorIndexOfLastCarConnectionLossPayloadTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_payloadTime_bootCount");
          final int _cursorIndexOfLastCarConnectionLossPayloadTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_payloadTime_elapsedRealtimeNanos");
          final int _cursorIndexOfLastCarConnectionLossPayloadTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_payloadTime_systemMillis");
          final int _cursorIndexOfLastCarConnectionLossTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_time_bootCount");
          final int _cursorIndexOfLastCarConnectionLossTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_time_elapsedRealtimeNanos");
          final int _cursorIndexOfLastCarConnectionLossTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastCarConnectionLoss_time_systemMillis");
          final int _cursorIndexOfLastVehicleSpeedLossLatitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_latitude");
          final int _cursorIndexOfLastVehicleSpeedLossLongitude = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_longitude");
          final int _cursorIndexOfLastVehicleSpeedLossAccuracy = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_accuracy");
          final int _cursorIndexOfLastVehicleSpeedLossPayloadTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_payloadTime_bootCount");
          final int _cursorIndexOfLastVehicleSpeedLossPayloadTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_payloadTime_elapsedRealtimeNanos");
          final int _cursorIndexOfLastVehicleSpeedLossPayloadTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_payloadTime_systemMillis");
          final int _cursorIndexOfLastVehicleSpeedLossTimeBootCount = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_time_bootCount");
          final int _cursorIndexOfLastVehicleSpeedLossTimeElapsedRealtimeNanos = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_time_elapsedRealtimeNanos");
          final int _cursorIndexOfLastVehicleSpeedLossTimeSystemMillis = CursorUtil.getColumnIndexOrThrow((Cursor) _cursor, "lastVehicleSpeedLoss_time_systemMillis");
          // When limit is non-negative the list holds at most limit entries. The rows arrive in
          // the query's stop-time order, and the loop appends them in that order.
          final List<TripEntity> _result = new ArrayList<TripEntity>(((Cursor) _cursor).getCount());
          while (((Cursor) _cursor).moveToNext()) {
            final TripEntity _item;
            final long _tmpId;
            _tmpId = ((Cursor) _cursor).getLong(_cursorIndexOfId);
            final DdTimeEntity _tmpStartTime;
            final int _tmpStartTimeBootCount;
            _tmpStartTimeBootCount = ((Cursor) _cursor).getInt(_cursorIndexOfStartTimeBootCount);
            final long _tmpStartTimeElapsedRealtimeNanos;
            _tmpStartTimeElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfStartTimeElapsedRealtimeNanos);
            final Long _tmpStartTimeSystemMillis;
            if (((Cursor) _cursor).isNull(_cursorIndexOfStartTimeSystemMillis)) {
              _tmpStartTimeSystemMillis = null;
            } else {
              _tmpStartTimeSystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfStartTimeSystemMillis);
            }
            _tmpStartTime = new DdTimeEntity(_tmpStartTimeBootCount,_tmpStartTimeElapsedRealtimeNanos,_tmpStartTimeSystemMillis);
            final DdTimeEntity _tmpStopTime;
            final int _tmpStopTimeBootCount;
            _tmpStopTimeBootCount = ((Cursor) _cursor).getInt(_cursorIndexOfStopTimeBootCount);
            final long _tmpStopTimeElapsedRealtimeNanos;
            _tmpStopTimeElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfStopTimeElapsedRealtimeNanos);
            final Long _tmpStopTimeSystemMillis;
            if (((Cursor) _cursor).isNull(_cursorIndexOfStopTimeSystemMillis)) {
              _tmpStopTimeSystemMillis = null;
            } else {
              _tmpStopTimeSystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfStopTimeSystemMillis);
            }
            _tmpStopTime = new DdTimeEntity(_tmpStopTimeBootCount,_tmpStopTimeElapsedRealtimeNanos,_tmpStopTimeSystemMillis);
            final EventLocationEntity _tmpLastLocation;
            if (((Cursor) _cursor).isNull(_cursorIndexOfLatitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLongitude) && ((Cursor) _cursor).isNull(_cursorIndexOfAccuracy) && ((Cursor) _cursor).isNull(_cursorIndexOfPayloadTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfPayloadTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfPayloadTimeSystemMillis) && ((Cursor) _cursor).isNull(_cursorIndexOfTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfTimeSystemMillis)) {
              _tmpLastLocation = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = ((Cursor) _cursor).getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = ((Cursor) _cursor).getDouble(_cursorIndexOfLongitude);
              final Float _tmpAccuracy;
              if (((Cursor) _cursor).isNull(_cursorIndexOfAccuracy)) {
                _tmpAccuracy = null;
              } else {
                _tmpAccuracy = ((Cursor) _cursor).getFloat(_cursorIndexOfAccuracy);
              }
              final DdTimeEntity _tmpPayloadTime;
              final int _tmpPayloadTimeBootCount;
              _tmpPayloadTimeBootCount = ((Cursor) _cursor).getInt(_cursorIndexOfPayloadTimeBootCount);
              final long _tmpPayloadTimeElapsedRealtimeNanos;
              _tmpPayloadTimeElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfPayloadTimeElapsedRealtimeNanos);
              final Long _tmpPayloadTimeSystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfPayloadTimeSystemMillis)) {
                _tmpPayloadTimeSystemMillis = null;
              } else {
                _tmpPayloadTimeSystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfPayloadTimeSystemMillis);
              }
              _tmpPayloadTime = new DdTimeEntity(_tmpPayloadTimeBootCount,_tmpPayloadTimeElapsedRealtimeNanos,_tmpPayloadTimeSystemMillis);
              final DdTimeEntity _tmpTime;
              final int _tmpTimeBootCount;
              _tmpTimeBootCount = ((Cursor) _cursor).getInt(_cursorIndexOfTimeBootCount);
              final long _tmpTimeElapsedRealtimeNanos;
              _tmpTimeElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfTimeElapsedRealtimeNanos);
              final Long _tmpTimeSystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfTimeSystemMillis)) {
                _tmpTimeSystemMillis = null;
              } else {
                _tmpTimeSystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfTimeSystemMillis);
              }
              _tmpTime = new DdTimeEntity(_tmpTimeBootCount,_tmpTimeElapsedRealtimeNanos,_tmpTimeSystemMillis);
              _tmpLastLocation = new EventLocationEntity(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpPayloadTime,_tmpTime);
            }
            final EventLocationEntity _tmpLastCarConnectionLossLocation;
            if (((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossLatitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossLongitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossAccuracy) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossPayloadTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossPayloadTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossPayloadTimeSystemMillis) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossTimeSystemMillis)) {
              _tmpLastCarConnectionLossLocation = null;
            } else {
              final double _tmpLatitude_1;
              _tmpLatitude_1 = ((Cursor) _cursor).getDouble(_cursorIndexOfLastCarConnectionLossLatitude);
              final double _tmpLongitude_1;
              _tmpLongitude_1 = ((Cursor) _cursor).getDouble(_cursorIndexOfLastCarConnectionLossLongitude);
              final Float _tmpAccuracy_1;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossAccuracy)) {
                _tmpAccuracy_1 = null;
              } else {
                _tmpAccuracy_1 = ((Cursor) _cursor).getFloat(_cursorIndexOfLastCarConnectionLossAccuracy);
              }
              final DdTimeEntity _tmpPayloadTime_1;
              final int _tmpPayloadTime_1BootCount;
              _tmpPayloadTime_1BootCount = ((Cursor) _cursor).getInt(_cursorIndexOfLastCarConnectionLossPayloadTimeBootCount);
              final long _tmpPayloadTime_1ElapsedRealtimeNanos;
              _tmpPayloadTime_1ElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfLastCarConnectionLossPayloadTimeElapsedRealtimeNanos);
              final Long _tmpPayloadTime_1SystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossPayloadTimeSystemMillis)) {
                _tmpPayloadTime_1SystemMillis = null;
              } else {
                _tmpPayloadTime_1SystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfLastCarConnectionLossPayloadTimeSystemMillis);
              }
              _tmpPayloadTime_1 = new DdTimeEntity(_tmpPayloadTime_1BootCount,_tmpPayloadTime_1ElapsedRealtimeNanos,_tmpPayloadTime_1SystemMillis);
              final DdTimeEntity _tmpTime_1;
              final int _tmpTime_1BootCount;
              _tmpTime_1BootCount = ((Cursor) _cursor).getInt(_cursorIndexOfLastCarConnectionLossTimeBootCount);
              final long _tmpTime_1ElapsedRealtimeNanos;
              _tmpTime_1ElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfLastCarConnectionLossTimeElapsedRealtimeNanos);
              final Long _tmpTime_1SystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastCarConnectionLossTimeSystemMillis)) {
                _tmpTime_1SystemMillis = null;
              } else {
                _tmpTime_1SystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfLastCarConnectionLossTimeSystemMillis);
              }
              _tmpTime_1 = new DdTimeEntity(_tmpTime_1BootCount,_tmpTime_1ElapsedRealtimeNanos,_tmpTime_1SystemMillis);
              _tmpLastCarConnectionLossLocation = new EventLocationEntity(_tmpLatitude_1,_tmpLongitude_1,_tmpAccuracy_1,_tmpPayloadTime_1,_tmpTime_1);
            }
            final EventLocationEntity _tmpLastVehicleSpeedLossLocation;
            if (((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossLatitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossLongitude) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossAccuracy) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossPayloadTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossPayloadTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossPayloadTimeSystemMillis) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossTimeBootCount) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossTimeElapsedRealtimeNanos) && ((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossTimeSystemMillis)) {
              _tmpLastVehicleSpeedLossLocation = null;
            } else {
              final double _tmpLatitude_2;
              _tmpLatitude_2 = ((Cursor) _cursor).getDouble(_cursorIndexOfLastVehicleSpeedLossLatitude);
              final double _tmpLongitude_2;
              _tmpLongitude_2 = ((Cursor) _cursor).getDouble(_cursorIndexOfLastVehicleSpeedLossLongitude);
              final Float _tmpAccuracy_2;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossAccuracy)) {
                _tmpAccuracy_2 = null;
              } else {
                _tmpAccuracy_2 = ((Cursor) _cursor).getFloat(_cursorIndexOfLastVehicleSpeedLossAccuracy);
              }
              final DdTimeEntity _tmpPayloadTime_2;
              final int _tmpPayloadTime_2BootCount;
              _tmpPayloadTime_2BootCount = ((Cursor) _cursor).getInt(_cursorIndexOfLastVehicleSpeedLossPayloadTimeBootCount);
              final long _tmpPayloadTime_2ElapsedRealtimeNanos;
              _tmpPayloadTime_2ElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfLastVehicleSpeedLossPayloadTimeElapsedRealtimeNanos);
              final Long _tmpPayloadTime_2SystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossPayloadTimeSystemMillis)) {
                _tmpPayloadTime_2SystemMillis = null;
              } else {
                _tmpPayloadTime_2SystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfLastVehicleSpeedLossPayloadTimeSystemMillis);
              }
              _tmpPayloadTime_2 = new DdTimeEntity(_tmpPayloadTime_2BootCount,_tmpPayloadTime_2ElapsedRealtimeNanos,_tmpPayloadTime_2SystemMillis);
              final DdTimeEntity _tmpTime_2;
              final int _tmpTime_2BootCount;
              _tmpTime_2BootCount = ((Cursor) _cursor).getInt(_cursorIndexOfLastVehicleSpeedLossTimeBootCount);
              final long _tmpTime_2ElapsedRealtimeNanos;
              _tmpTime_2ElapsedRealtimeNanos = ((Cursor) _cursor).getLong(_cursorIndexOfLastVehicleSpeedLossTimeElapsedRealtimeNanos);
              final Long _tmpTime_2SystemMillis;
              if (((Cursor) _cursor).isNull(_cursorIndexOfLastVehicleSpeedLossTimeSystemMillis)) {
                _tmpTime_2SystemMillis = null;
              } else {
                _tmpTime_2SystemMillis = ((Cursor) _cursor).getLong(_cursorIndexOfLastVehicleSpeedLossTimeSystemMillis);
              }
              _tmpTime_2 = new DdTimeEntity(_tmpTime_2BootCount,_tmpTime_2ElapsedRealtimeNanos,_tmpTime_2SystemMillis);
              _tmpLastVehicleSpeedLossLocation = new EventLocationEntity(_tmpLatitude_2,_tmpLongitude_2,_tmpAccuracy_2,_tmpPayloadTime_2,_tmpTime_2);
            }
            // Entities are appended in cursor order, so the list stays newest first. Trips with
            // equal stop boot count and nanos may come back in either order from one emission to
            // the next.
            _item = new TripEntity(_tmpId,_tmpStartTime,_tmpStopTime,_tmpLastLocation,_tmpLastCarConnectionLossLocation,_tmpLastVehicleSpeedLossLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          ((Cursor) _cursor).close();
        }
      }

      // Uses the same deferred release as getAll: the query, with limit still bound, is kept until
      // this callable is collected, so every rerun sees the original limit.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every field here maps directly to an integer, floating-point or
   * NULL column, so this DAO declares no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
