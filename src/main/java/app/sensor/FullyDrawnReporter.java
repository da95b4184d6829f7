/*
 * Room data access for PressureData rows over one SensorEngineDatabase_Impl. The suspending
 * methods hand a task object to CoroutinesRoom.execute, which runs it and resumes the caller's
 * continuation. Writes run inside a transaction and reads run outside one. addSamples is the
 * blocking path and wraps its insert in an explicit transaction. The constructor builds every
 * adapter on the same database, so all work goes to that one instance.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class FullyDrawnReporter implements PressureDao {
    public final DeleteQuery deleteAdapter;
    public final SensorEngineDatabase_Impl __db;
    public final EntityInsertAdapter __insertAdapter;
    public final EntityDeleteAdapter __updateAdapter;

    public FullyDrawnReporter(SensorEngineDatabase_Impl sensorEngineDatabase_Impl) {
        this.__db = sensorEngineDatabase_Impl;
        this.__insertAdapter = new EntityInsertAdapter(sensorEngineDatabase_Impl, 12);
        this.__updateAdapter = new EntityDeleteAdapter(sensorEngineDatabase_Impl, 14);
        this.deleteAdapter = new DeleteQuery(sensorEngineDatabase_Impl, 17);
    }

    @Override
    public Object insertAll(List list, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DaoTask(27, this, list), continuation);
    }

    @Override
    public Object getOlderThan(long j, long j2, Continuation continuation) {
        // The query has two bound arguments: the first placeholder is the time cutoff and the
        // second is the row limit.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM PressureData WHERE time_unix_epoch < ? LIMIT ?", 2);
        // The parameters arrive swapped: j2 is the cutoff bound to position 1, and j is the LIMIT
        // bound to position 2. For example, getOlderThan(100, 1700, c) returns at most 100 rows
        // with time_unix_epoch below 1700.
        query.bindLong(1, j2);
        query.bindLong(2, j);
        // false runs the read outside a transaction, and the new CancellationSignal lets Room
        // cancel the query when the calling coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new DaoTask(28, this, query), continuation);
    }

    @Override
    public void addSamples(PressureData... pressureDataArr) {
        // Room throws IllegalStateException if this blocking call is made from inside a suspending
        // transaction on the current thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapter.insert(pressureDataArr);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction always runs. If an insert threw before setTransactionSuccessful, the
            // whole batch rolls back, so a failure leaves no partial set of rows.
            this.__db.endTransaction();
        }
    }

    @Override
    public Object deleteBetween(long j, long j2, Continuation continuation) {
        // true runs the range delete inside a transaction, so it commits all at once or not at
        // all.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new RangeDeleteTask(j, j2, 15, this), continuation);
    }
}
