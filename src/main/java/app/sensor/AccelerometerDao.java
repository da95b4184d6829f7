/*
 * Stores and reads accelerometer samples in the Room table AccelerometerData of the sensor-engine
 * database. The suspending methods pass a callable to CoroutinesRoom.execute. Writes set the
 * in-transaction flag to true, and reads set it to false and add a CancellationSignal. addSamples
 * is the one blocking method and opens its own transaction. The adapters and the delete query are
 * built once in the constructor and all use the same database.
 */
package app.sensor;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class AccelerometerDao implements AccelerometerBuffer {
    public final SensorEngineDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final EntityDeleteAdapter entityAdapter;
    public final DeleteQuery statement;

    public AccelerometerDao(SensorEngineDatabase_Impl database) {
        this.database = database;
        // Built once here, so every later insert reuses this adapter against the same database.
        insertAdapter = new EntityInsertAdapter(database, 11);
        entityAdapter = new EntityDeleteAdapter(database, 13);
        statement = new DeleteQuery(database, 16);
    }

    @Override
    public final Object insertAll(List items, Continuation continuation) {
        DaoTask callable = new DaoTask(26, this, items);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getOlderThan(long limit, long time, Continuation continuation) {
        // The time is bound to the first placeholder and the limit to the second, the reverse of
        // the parameter order. For example, getOlderThan(100, 5000) returns at most 100 rows with
        // time_unix_epoch below 5000; a row at exactly 5000 is left out.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM AccelerometerData WHERE time_unix_epoch < ? LIMIT ?", 2);
        query.bindLong(1, time);
        query.bindLong(2, limit);
        // Lets Room cancel the running read when the calling coroutine is cancelled.
        CancellationSignal signal = new CancellationSignal();
        AccelerometerDataQuery callable = new AccelerometerDataQuery(this, query, 0);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final void addSamples(AccelerometerData... items) {
        RoomDatabase db = this.database;
        // Room rejects this blocking call when the thread is inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All items go in one transaction. If insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back the whole batch.
            insertAdapter.insert(items);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final Object deleteBetween(long from, long to, Continuation continuation) {
        RangeDeleteTask callable = new RangeDeleteTask(from, to, 14, this);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object countSamples(Continuation continuation) {
        // On an empty table SQL count(*) yields 0.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT count(*) FROM AccelerometerData", 0);
        CancellationSignal signal = new CancellationSignal();
        // Uses the same callable class as getOlderThan, with index 1 instead of 0.
        AccelerometerDataQuery callable = new AccelerometerDataQuery(this, query, 1);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }
}
