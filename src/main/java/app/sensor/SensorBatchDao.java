/*
 * Room data access for MagnetometerData rows over one SensorEngineDatabase_Impl. It offers a batch
 * insert and a range delete, both run in a transaction, and a bounded read of rows older than a
 * cutoff. Each suspending call goes through CoroutinesRoom.execute with a task object that
 * receives this DAO. insert is the blocking path and opens and closes its own transaction.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class SensorBatchDao implements MagnetometerDao {
    public final DeleteQuery deleteAdapter;
    /**
     * Despite its name, this field is the database itself, and every execute call and the blocking
     * transaction use it.
     */
    public final SensorEngineDatabase_Impl __insertAdapter;
    /**
     * Despite its name, this is the adapter that writes rows in insert.
     */
    public final EntityInsertAdapter __updateAdapter;
    public final EntityDeleteAdapter queryAdapter;

    public SensorBatchDao(SensorEngineDatabase_Impl sensorEngineDatabase_Impl) {
        this.__insertAdapter = sensorEngineDatabase_Impl;
        this.__updateAdapter = new EntityInsertAdapter(sensorEngineDatabase_Impl, 9);
        this.queryAdapter = new EntityDeleteAdapter(sensorEngineDatabase_Impl, 11);
        this.deleteAdapter = new DeleteQuery(sensorEngineDatabase_Impl, 14);
    }

    @Override
    public Object insertAll(List list, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__insertAdapter, true, new DaoTask(21, this, list), continuation);
    }

    @Override
    public Object getOlderThan(long j, long j2, Continuation continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM MagnetometerData WHERE time_unix_epoch < ? LIMIT ?", 2);
        // The parameters are swapped: j2 is the cutoff bound first and j is the LIMIT. For
        // example, getOlderThan(200, 1700, c) returns at most 200 rows older than 1700.
        query.bindLong(1, j2);
        query.bindLong(2, j);
        // false keeps the read outside a transaction, and the CancellationSignal lets Room stop
        // the query when the coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.__insertAdapter, false, new CancellationSignal(), new DaoTask(23, this, query), continuation);
    }

    @Override
    public void insert(MagnetometerData... magnetometerDataArr) {
        androidx.room.RoomDatabase database = this.__insertAdapter;
        // Throws IllegalStateException if called from inside a suspending transaction on this
        // thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.__updateAdapter.insert(magnetometerDataArr);
            database.setTransactionSuccessful();
        } finally {
            // Always runs. If the insert threw before setTransactionSuccessful, the batch rolls
            // back, so no partial rows remain.
            database.endTransaction();
        }
    }

    @Override
    public Object deleteBetween(long j, long j2, Continuation continuation) {
        // true wraps the delete in a transaction so the range is removed at once or not at all.
        return androidx.room.CoroutinesRoom.execute(this.__insertAdapter, true, new RangeDeleteTask(j, j2, 12, this), continuation);
    }
}
