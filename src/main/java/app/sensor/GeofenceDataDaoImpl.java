/*
 * Persists and queries GeofenceData rows through Room, following the same pattern as the other
 * sensor DAOs. insertGeofences blocks and manages its own transaction. The three suspending
 * methods pass tasks to CoroutinesRoom.execute: the delete and the bulk insert run
 * transactionally, and the age query runs non-transactionally with a cancellation signal.
 */
package app.sensor;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofenceDataDaoImpl implements GeofenceDataStore {
  public final SensorEngineDatabase_Impl database;

  public final EntityInsertAdapter insertionAdapter;

  public final EntityDeleteAdapter deleteAdapter;

  public final DeleteQuery updateAdapter;

  public GeofenceDataDaoImpl(final SensorEngineDatabase_Impl database) {
    this.database = database;
    // Each adapter gets this database and its own integer code, which differ from those used by
    // the other DAOs.
    this.insertionAdapter = new EntityInsertAdapter(database, 1);
    this.deleteAdapter = new EntityDeleteAdapter(database, 2);
    this.updateAdapter = new DeleteQuery(database, 4);
  }

  @Override
  public void insertGeofences(final GeofenceData... geofence) {
    // Must not run inside a suspending transaction. The finally block always ends the transaction,
    // and nothing is committed unless the insert returned normally.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(geofence);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object deleteBetween(final long lowerBoundUnixTimeMs, final long upperBoundUnixTimeMs,
      final Continuation<? super Unit> $completion) {
    // The lower and upper bounds reach the task in that order, inside a write transaction.
    return CoroutinesRoom.execute(database, true, new RangeDeleteTask(lowerBoundUnixTimeMs,
        upperBoundUnixTimeMs, 3, this), $completion);
  }

  @Override
  public Object insertAll(final List<GeofenceData> geofencesIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new DaoTask(4, this, geofencesIds),
        (Continuation) $completion);
  }

  @Override
  public Object getOlderThan(final long maxRows, final long cutOffTimestampMillis,
      final Continuation<? super List<GeofenceData>> $completion) {
    // Returns at most maxRows rows whose time is strictly below the cutoff; rows exactly at the
    // cutoff are excluded. The cutoff binds to the first placeholder and maxRows to the second.
    final String _sql = "SELECT * FROM GeofenceData WHERE time_unix_epoch < ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cutOffTimestampMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxRows);
    // Allows the read to be cancelled along with the coroutine awaiting it.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new DaoTask(6, this, _statement), (Continuation) $completion);
  }
}
