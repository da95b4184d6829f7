/*
 * Stores and reads StateData rows in the sensor engine database. Insert runs synchronously inside
 * its own transaction, while the query, range delete and bulk insert run through CoroutinesRoom as
 * suspending tasks. The adapters built in the constructor are kept on this DAO, which is passed to
 * the task objects.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class StateDataDaoImpl implements StateDataDao {
  public final SensorEngineDatabase_Impl __db;
  public final EntityInsertAdapter insertAdapter;
  public final EntityDeleteAdapter rowAdapter;
  public final DeleteQuery sharedStatement;

  public StateDataDaoImpl(SensorEngineDatabase_Impl __db) {
    this.__db = __db;
    insertAdapter = new EntityInsertAdapter(__db, 7);
    rowAdapter = new EntityDeleteAdapter(__db, 9);
    sharedStatement = new DeleteQuery(__db, 11);
  }

  @Override
  public void insert(final StateData... stateData) {
    // Room throws here if a suspending transaction is active, so this blocking insert must not be
    // called from inside one.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      insertAdapter.insert(stateData);
      // Without this mark, endTransaction rolls back every row inserted above, which is also what
      // happens when insert throws partway.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // The limit comes first in the signature but binds to the second placeholder. For example,
  // getOlderThan(100, t) returns at most 100 rows with a time before t.
  @Override
  public Object getOlderThan(final long limit, final long before,
      final Continuation arg2) {
    final String sql = "SELECT * FROM StateData WHERE time_unix_epoch < ? LIMIT ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, before);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Passing false runs the read outside a transaction. The CancellationSignal lets cancelling
    // the coroutine cancel the running query.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new DaoTask(19, this, _statement), arg2);
  }

  @Override
  public Object deleteBetween(final long from, final long to,
      final Continuation arg2) {
    // Passing true wraps the range delete in a transaction, so it commits as a whole or not at
    // all.
    return androidx.room.CoroutinesRoom.execute(__db, true, new RangeDeleteTask(from, to, 9, this), arg2);
  }

  @Override
  public Object insertAll(final List stateData,
      final Continuation arg2) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new DaoTask(16, this, stateData), arg2);
  }
}
