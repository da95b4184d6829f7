/*
 * Room data-access object for GyroscopeData rows. Suspending inserts and range deletes run as
 * transactional tasks through CoroutinesRoom, and the age query runs as a cancellable,
 * non-transactional read. addSamples writes synchronously in an explicit transaction. The adapters
 * are created once per DAO and shared by all calls.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class GyroscopeDaoImpl implements GyroscopeDao {
    public final SensorEngineDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final EntityDeleteAdapter deleteAdapter;
    public final DeleteQuery updateAdapter;

    public GyroscopeDaoImpl(SensorEngineDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 10);
        this.deleteAdapter = new EntityDeleteAdapter(database, 12);
        this.updateAdapter = new DeleteQuery(database, 15);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // The flag true makes Room run the DaoTask, which holds this DAO and the list, inside a
        // transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DaoTask(24, this, list), continuation);
    }

    @Override
    public final Object deleteBetween(long fromTime, long toTime, Continuation continuation) {
        // fromTime and toTime go to RangeDeleteTask as the range, and the deletion runs inside a
        // transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new RangeDeleteTask(fromTime, toTime, 13, this), continuation);
    }

    @Override
    public final Object getOlderThan(long limit, long timestamp, Continuation continuation) {
        // limit is bound as the LIMIT and timestamp as the exclusive time bound: limit=50,
        // timestamp=9000 returns at most 50 rows older than 9000. With no ORDER BY, SQLite decides
        // which rows those are.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GyroscopeData WHERE time_unix_epoch < ? LIMIT ?", 2);
        query.bindLong(1, timestamp);
        query.bindLong(2, limit);
        // There is no transaction for this read, and the CancellationSignal lets Room stop the
        // query when the coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new DaoTask(25, this, query), continuation);
    }

    @Override
    public final void addSamples(GyroscopeData... gyroscopeDataArr) {
        // Room checks that this blocking method is not called from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(gyroscopeDataArr);
            // The commit happens only if insert returns normally. If it throws, finally ends the
            // transaction unmarked and every sample in the array is rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
