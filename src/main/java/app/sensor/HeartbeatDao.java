/*
 * Room data access for HeartbeatData rows over one SensorEngineDatabase_Impl. It offers a bounded
 * read of old rows, a range delete and batch inserts, plus a whole-table read and a whole-table
 * delete. Suspending methods pass a task to CoroutinesRoom.execute, running writes inside a
 * transaction and reads outside one. insert is the blocking path and manages its own transaction.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class HeartbeatDao implements HeartbeatDataDao {
    public final DeleteQuery clearAdapter;
    public final LazyProvider converter;
    public final EntityDeleteAdapter deleteAdapter;
    /**
     * Holds the database; every query and transaction below goes through
     * it.
     */
    public final SensorEngineDatabase_Impl database;
    /**
     * Despite its name, this is the insert adapter used by insert below.
     */
    public final HeartbeatDataInsertAdapter __updateAdapter;
    public final DeleteQuery secondClearAdapter;

    public HeartbeatDao(SensorEngineDatabase_Impl sensorEngineDatabase_Impl) {
        // converter is assigned before this is handed to HeartbeatDataInsertAdapter, so any read
        // of the field from that constructor finds it non-null.
        this.converter = new LazyProvider();
        this.database = sensorEngineDatabase_Impl;
        this.__updateAdapter = new HeartbeatDataInsertAdapter(this, sensorEngineDatabase_Impl);
        this.deleteAdapter = new EntityDeleteAdapter(sensorEngineDatabase_Impl, 8);
        this.clearAdapter = new DeleteQuery(sensorEngineDatabase_Impl, 10);
        this.secondClearAdapter = new DeleteQuery(sensorEngineDatabase_Impl, 12);
    }

    @Override
    public Object insertAll(List list, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DaoTask(18, this, list), continuation);
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        // Clearing the table runs through TaskCallable inside a transaction, so a failure part-way
        // rolls back instead of leaving the table half emptied.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new TaskCallable(1, this), continuation);
    }

    @Override
    public void insert(HeartbeatData... heartbeatDataArr) {
        androidx.room.RoomDatabase database = this.database;
        // Throws IllegalStateException when called from inside a suspending transaction on this
        // thread, which keeps blocking and suspending transactions apart.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.__updateAdapter.insert(heartbeatDataArr);
            database.setTransactionSuccessful();
        } finally {
            // Runs even after an exception. Without setTransactionSuccessful the inserts roll back
            // together.
            database.endTransaction();
        }
    }

    @Override
    public Object deleteBetween(long j, long j2, Continuation continuation) {
        // true wraps the range delete in a transaction, so it takes effect all at once or not at
        // all.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new RangeDeleteTask(j, j2, 10, this), continuation);
    }

    @Override
    public Object getOlderThan(long j, long j2, Continuation continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM HeartbeatData WHERE time_unix_epoch < ? LIMIT ?", 2);
        // The parameters are swapped: j2 is the timestamp cutoff and j the LIMIT. For example,
        // getOlderThan(50, 1700, c) yields at most 50 rows with time_unix_epoch below 1700.
        query.bindLong(1, j2);
        query.bindLong(2, j);
        // Reads outside a transaction, and the CancellationSignal lets Room abort the query if the
        // coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new HeartbeatLoader(this, query), continuation);
    }

    @Override
    public Object getAll(Continuation continuation) {
        // Has no bound arguments, hence the count 0. With no LIMIT, the whole table is loaded in
        // one call, so the result grows with the row count.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM HeartbeatData", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new HeartbeatDataCallable(this, query), continuation);
    }
}
