/*
 * Stores and reads LocationData rows in SensorEngineDatabase_Impl through Room. The varargs insert
 * blocks inside its own transaction on the caller's thread. Bulk insert, the age-limited read and
 * the time-range delete return their result or suspension through the Continuation via
 * CoroutinesRoom.execute. The SQL for the read is prepared here and run by a DaoTask. Writes are
 * delegated to DaoTask and RangeDeleteTask, each given this DAO.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class LocationDataDao implements LocationStore {
    public final SensorEngineDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final EntityDeleteAdapter sessionRequest;
    public final DeleteQuery deleteQuery;

    public LocationDataDao(SensorEngineDatabase_Impl database) {
        this.database = database;
        // Unlike the activity DAO's adapter, this insert adapter receives only the database.
        this.insertAdapter = new EntityInsertAdapter(database, 5);
        this.sessionRequest = new EntityDeleteAdapter(database, 6);
        this.deleteQuery = new DeleteQuery(database, 8);
    }

    @Override
    public void insert(LocationData... data) {
        SensorEngineDatabase_Impl database = this.database;
        // This throws if a suspending Room transaction is already open, since this blocking call
        // starts a transaction of its own.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(data);
            database.setTransactionSuccessful();
        } finally {
            // Any exception from the adapter skips setTransactionSuccessful, so endTransaction
            // rolls back every row of this call.
            database.endTransaction();
        }
    }

    @Override
    public Object getOlderThan(long limit, long timestamp, Continuation continuation) {
        // Slot 1 holds the exclusive upper time bound and slot 2 the maximum row count. Timestamp
        // 5000 with limit 20 yields at most 20 rows with time_unix_epoch under 5000, in an order
        // the SQL does not fix.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM LocationData WHERE time_unix_epoch < ? LIMIT ?", 2);
        statement.bindLong(1, timestamp);
        statement.bindLong(2, limit);
        // The signal lets Room cancel the query when the awaiting coroutine is cancelled.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(
                this.database,
                false,
                cancellationSignal,
                new DaoTask(14, this, statement),
                continuation
        );
    }

    @Override
    public Object insertAll(List list, Continuation continuation) {
        // The list is written inside one Room transaction, so either all rows land or none do.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DaoTask(10, this, list), continuation);
    }

    @Override
    public Object deleteBetween(long fromTime, long toTime, Continuation continuation) {
        // The range delete runs in a transaction, with both bounds handed to RangeDeleteTask
        // unchanged.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new RangeDeleteTask(fromTime, toTime, 7, this), continuation);
    }
}
