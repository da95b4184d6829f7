/*
 * Persists and queries GravityData rows through Room. The blocking insert wraps the adapter in a
 * hand-managed transaction. The suspending range delete and bulk insert run transactionally
 * through CoroutinesRoom.execute, and the suspending age query runs without a transaction but with
 * a cancellation signal. Every task and adapter shares the one database instance.
 */
package app.sensor;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GravityDataDaoImpl implements GravityDataDao {
  public final SensorEngineDatabase_Impl database;

  public final EntityInsertAdapter insertionAdapter;

  public final EntityDeleteAdapter deleteAdapter;

  public final DeleteQuery updateAdapter;

  public GravityDataDaoImpl(final SensorEngineDatabase_Impl database) {
    this.database = database;
    // The adapters receive this database and the codes 6, 7 and 9, distinct from the sibling DAOs.
    this.insertionAdapter = new EntityInsertAdapter(database, 6);
    this.deleteAdapter = new EntityDeleteAdapter(database, 7);
    this.updateAdapter = new DeleteQuery(database, 9);
  }

  @Override
  public Object deleteBetween(final long lowerBoundUnixTimeMs, final long upperBoundUnixTimeMs,
      final Continuation<? super Unit> $completion) {
    // Deletes through a task given both bounds and this DAO, inside a write transaction.
    return CoroutinesRoom.execute(database, true, new RangeDeleteTask(lowerBoundUnixTimeMs,
        upperBoundUnixTimeMs, 8, this), $completion);
  }

  @Override
  public Object insertAll(final List<GravityData> accelerationData,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new DaoTask(15, this, accelerationData), (Continuation) $completion);
  }

  @Override
  public Object getOlderThan(final long maxRows, final long cutOffTimestampMillis,
      final Continuation<? super List<GravityData>> $completion) {
    // Up to maxRows rows older than the cutoff; for example, maxRows 50 and cutoff 1000 yield at
    // most 50 rows with time below 1000.
    final String _sql = "SELECT * FROM GravityData WHERE time_unix_epoch < ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder order is cutoff first, then limit, opposite to the method's parameters.
    _statement.bindLong(_argIndex, cutOffTimestampMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxRows);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new DaoTask(17, this, _statement), (Continuation) $completion);
  }

  @Override
  public void insert(final GravityData... gravityData) {
    // Fails fast when called while a suspending transaction is open. The
    // rollback-unless-successful rule of endTransaction discards the whole batch if the adapter
    // throws.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(gravityData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
