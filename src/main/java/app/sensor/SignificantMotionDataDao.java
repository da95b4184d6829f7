/*
 * Stores significant-motion rows through Room. The blocking insert drives the insert adapter
 * inside a transaction of its own. The suspending insert, read and range delete each pass a task
 * object and this DAO to CoroutinesRoom.execute, so those tasks reach the adapters and the
 * database through its public fields.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room access for SignificantMotionData rows: a blocking insert, and suspending reads and deletes
 * that run through DaoTask (kinds 7 and 11) and RangeDeleteTask (selector 4).
 */
public final class SignificantMotionDataDao implements SignificantMotionStore {
    public final SensorEngineDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final EntityDeleteAdapter deleteAdapter;
    public final DeleteQuery deleteRangeAdapter;

    public SignificantMotionDataDao(SensorEngineDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 2);
        this.deleteAdapter = new EntityDeleteAdapter(database, 3);
        this.deleteRangeAdapter = new DeleteQuery(database, 5);
    }

    @Override
    public void insert(SignificantMotionData... items) {
        // Room throws here if a suspending transaction is open on this thread; the finally block
        // ends the transaction, rolling back when setTransactionSuccessful was not reached.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object insertAll(List items, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new DaoTask(7, this, items), continuation);
    }

    @Override
    public Object getOlderThan(long limit, long before, Continuation continuation) {
        // The 2 is the placeholder count: the first is bound to before, the second to limit, so
        // getOlderThan(100, 5000) yields at most 100 rows strictly older than 5000.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SignificantMotionData WHERE time_unix_epoch < ? LIMIT ?", 2);
        query.bindLong(1, before);
        query.bindLong(2, limit);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new DaoTask(11, this, query), continuation);
    }

    @Override
    public Object deleteBetween(long from, long to, Continuation continuation) {
        // true runs the range delete inside a transaction.
        return androidx.room.CoroutinesRoom.execute(database, true, new RangeDeleteTask(from, to, 4, this), continuation);
    }
}
