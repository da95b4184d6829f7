/*
 * Stores and reads EventData rows through Room. The three suspending methods hand their work to
 * CoroutinesRoom.execute: the writes run inside a transaction, and the read runs outside one with
 * a cancellation signal. The blocking insertEvents opens a transaction by hand and uses the
 * insertion adapter. All adapters and tasks are built against the same database instance.
 */
package app.sensor;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDataDaoImpl implements EventDataDao {
  public final DataConverters converters = new DataConverters();

  public final SensorEngineDatabase_Impl database;

  public final RecordInsertAdapter insertionAdapter;

  public final EntityDeleteAdapter deleteAdapter;

  public final DeleteQuery updateAdapter;

  public EventDataDaoImpl(final SensorEngineDatabase_Impl database) {
    this.database = database;
    this.insertionAdapter = new RecordInsertAdapter(this, database, 0);
    this.deleteAdapter = new EntityDeleteAdapter(database, 0);
    this.updateAdapter = new DeleteQuery(database, 0);
  }

  @Override
  public Object deleteBetween(final long unixEpochNowMs, final long unixEpochYesterdayMs,
      final Continuation<? super Unit> $completion) {
    // Runs inside a transaction. The task receives both bounds in the order given, together with
    // this DAO.
    return CoroutinesRoom.execute(database, true, new RangeDeleteTask(unixEpochNowMs, unixEpochYesterdayMs, 0, this),
        $completion);
  }

  @Override
  public Object insertAll(final List<EventData> datapointsIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new DaoTask(0, this, datapointsIds), (Continuation) $completion);
  }

  @Override
  public Object getOlderThan(final long maxRows, final long cutOffTimestampMillis,
      final Continuation<? super List<EventData>> $completion) {
    // Selects rows strictly earlier than the cutoff, at most maxRows of them; for example, cutoff
    // 5000 and maxRows 100 give up to 100 rows with time below 5000. Without ORDER BY, the query
    // does not fix which rows fill the limit.
    final String _sql = "SELECT * FROM EventData WHERE time_unix_epoch < ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first placeholder takes the cutoff and the second takes the limit, the reverse of the
    // parameter order.
    _statement.bindLong(_argIndex, cutOffTimestampMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxRows);
    // The signal lets Room cancel the read when the calling coroutine is cancelled; the read is
    // not wrapped in a transaction.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new DaoTask(2, this, _statement),
        (Continuation) $completion);
  }

  @Override
  public void insertEvents(final EventData... events) {
    // Room rejects this blocking call while a suspending transaction is active. The finally block
    // ends the transaction, which rolls back unless setTransactionSuccessful was reached, so a
    // failed insert leaves none of the batch behind.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(events);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
