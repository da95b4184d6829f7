package app.sensor;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room-backed accelerometer queries, where every suspending call runs through the database passed
 * to the constructor.
 */
public final class AccelerometerDao implements AccelerometerQueries {
    public final SensorEngineDatabase_Impl database;
    public final InsertAdapter insertAdapter;
    public final EntityAdapter entityAdapter;
    public final QueryStatement statement;

    public AccelerometerDao(SensorEngineDatabase_Impl database) {
        this.database = database;
        insertAdapter = new InsertAdapter(database, 11);
        entityAdapter = new EntityAdapter(database, 13);
        statement = new QueryStatement(database, 16);
    }

    @Override
    public final Object deleteItems(List items, Continuation continuation) {
        IndexedCallable callable = new IndexedCallable(26, this, items);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getOlderThan(long limit, long time, Continuation continuation) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM AccelerometerData WHERE time_unix_epoch < ? LIMIT ?", 2);
        // Time binds to the first placeholder and limit to the second, which is the reverse of the
        // parameter order.
        query.bindLong(1, time);
        query.bindLong(2, limit);
        CancellationSignal signal = new CancellationSignal();
        QueryCallable callable = new QueryCallable(this, query, 0);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final void insert(AccelerometerData... items) {
        RoomDatabase db = this.database;
        // This insert blocks, and it refuses to run inside a suspending transaction on the same
        // database.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(items);
            // If insert throws, this line is skipped and endTransaction rolls back, so a partial
            // batch is never kept.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final Object deleteRange(long from, long to, Continuation continuation) {
        RangeCallable callable = new RangeCallable(from, to, 14, this);
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getMinId(Continuation continuation) {
        // On an empty table SQL min() yields NULL, so the result can be absent.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT min(id) FROM AccelerometerData", 0);
        CancellationSignal signal = new CancellationSignal();
        QueryCallable callable = new QueryCallable(this, query, 1);
        return androidx.room.CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }
}
