/*
 * Room data-access object for UserAccelerationData rows in the sensor engine database. Suspending
 * calls go through CoroutinesRoom.execute with a DaoTask or RangeDeleteTask that captures this
 * DAO. The vararg insert runs on the caller's thread in an explicit transaction. The three
 * adapters are built once from the database and shared by every call.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class AccelerationDao implements UserAccelerationDao {
    public final SensorEngineDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final EntityDeleteAdapter deleteAdapter;
    public final DeleteQuery updateAdapter;

    public AccelerationDao(SensorEngineDatabase_Impl sensorEngineDatabase) {
        this.database = sensorEngineDatabase;
        this.insertAdapter = new EntityInsertAdapter(sensorEngineDatabase, 4);
        this.deleteAdapter = new EntityDeleteAdapter(sensorEngineDatabase, 5);
        this.updateAdapter = new DeleteQuery(sensorEngineDatabase, 7);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // The flag true makes Room run the DaoTask inside a transaction on its coroutine path.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DaoTask(9, this, list), continuation);
    }

    @Override
    public final Object deleteBetween(long j, long j2, Continuation continuation) {
        // Deletion bounded by the two timestamps also runs inside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new RangeDeleteTask(j, j2, 6, this), continuation);
    }

    @Override
    public final Object getOlderThan(long j, long j2, Continuation continuation) {
        // j2 is bound as the exclusive time bound and j as the row limit. For example,
        // getOlderThan(100, 5000) yields at most 100 rows with time_unix_epoch below 5000.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM UserAccelerationData WHERE time_unix_epoch < ? LIMIT ?", 2);
        query.bindLong(1, j2);
        query.bindLong(2, j);
        // There is no transaction for this read, and the CancellationSignal lets Room stop the
        // query when the calling coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new DaoTask(13, this, query), continuation);
    }

    @Override
    public final void insert(UserAccelerationData... userAccelerationDataArr) {
        // Room checks that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(userAccelerationDataArr);
            // A commit happens only when this line is reached, so an exception from insert ends
            // the transaction in finally without success and rolls the whole vararg batch back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
