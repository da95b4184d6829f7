/*
 * Stores and reads ActivityRecognitionData rows in SensorEngineDatabase_Impl through Room. The
 * varargs insert blocks the calling thread inside an explicit transaction. Bulk insert, the
 * age-limited read and the time-range delete go through CoroutinesRoom.execute and return their
 * result or suspension through the Kotlin Continuation. The two writes run in a transaction and
 * the read does not. The read builds its SQL here and hands the prepared statement to
 * SensorDataReader, while DaoTask and RangeDeleteTask carry out the writes with this DAO as
 * context.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class ActivityDataDao implements ActivityDataStore {
    public final DataConverters converters = new DataConverters();
    public final SensorEngineDatabase_Impl database;
    public final RecordInsertAdapter insertAdapter;
    public final EntityDeleteAdapter sessionRequest;
    public final DeleteQuery deleteQuery;

    public ActivityDataDao(SensorEngineDatabase_Impl database) {
        this.database = database;
        // The insert adapter receives this DAO as well as the database, unlike the two delete
        // helpers.
        this.insertAdapter = new RecordInsertAdapter(this, database, 1);
        this.sessionRequest = new EntityDeleteAdapter(database, 1);
        this.deleteQuery = new DeleteQuery(database, 1);
    }

    @Override
    public void insert(ActivityRecognitionData... data) {
        SensorEngineDatabase_Impl database = this.database;
        // Room fails fast here if a suspending Room transaction is already open, because this
        // blocking path opens its own transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(data);
            database.setTransactionSuccessful();
        } finally {
            // In finally, endTransaction commits only if setTransactionSuccessful was reached, so
            // an exception from the adapter rolls back the whole batch.
            database.endTransaction();
        }
    }

    @Override
    public Object getOlderThan(long limit, long timestamp, Continuation continuation) {
        // There are two bind slots: slot 1 is the exclusive upper time bound and slot 2 is the row
        // cap. For timestamp 1000 and limit 50, at most 50 rows with time_unix_epoch below 1000
        // come back. The query has no ORDER BY, so SQLite decides which rows are returned when
        // more than the cap match.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ActivityData WHERE time_unix_epoch < ? LIMIT ?", 2);
        statement.bindLong(1, timestamp);
        statement.bindLong(2, limit);
        // This signal lets Room abort the running query if the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(
                this.database,
                false,
                cancellationSignal,
                new SensorDataReader(this, statement),
                continuation
        );
    }

    @Override
    public Object insertAll(List list, Continuation continuation) {
        // Passing true makes Room wrap the whole list insert in one transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DaoTask(1, this, list), continuation);
    }

    @Override
    public Object deleteBetween(long fromTime, long toTime, Continuation continuation) {
        // The delete runs in a transaction, and RangeDeleteTask receives both bounds unchanged.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new RangeDeleteTask(fromTime, toTime, 1, this), continuation);
    }
}
