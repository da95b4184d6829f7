/*
 * Room-backed store for QuaternionData rows in the engine database. The blocking addSamples wraps
 * one insert in an explicit transaction. insertAll, deleteBetween and getOlderThan instead hand
 * task objects to CoroutinesRoom.execute, which runs them as suspending work. The adapters and
 * tasks are each picked by an integer code passed to their constructors.
 */
package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class QuaternionDao implements QuaternionBuffer {

    public final SensorEngineDatabase_Impl database;

    public final EntityInsertAdapter insertionAdapter;

    public final EntityDeleteAdapter updateAdapter;

    public final DeleteQuery deletionAdapter;

    /**
     * The three adapters are built once per DAO and reused by every call.
     */
    public QuaternionDao(SensorEngineDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertAdapter(database, 8);
        this.updateAdapter = new EntityDeleteAdapter(database, 10);
        this.deletionAdapter = new DeleteQuery(database, 13);
    }

    @Override
    public void addSamples(QuaternionData... quaternionData) {
            // Room throws here if the thread is inside a suspending transaction, since this path
            // blocks the calling thread.
            this.database.assertNotSuspendingTransaction();
            this.database.beginTransaction();
            try {
                this.insertionAdapter.insert(quaternionData);
                // Without this mark, endTransaction rolls the insert back. If insert throws, the
                // mark is skipped and nothing is committed, while finally still ends the
                // transaction.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        }

    @Override
    public Object insertAll(final List<QuaternionData> samples, Continuation<? super Unit> $completion) {
        // The true argument asks Room to run the insert task inside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DaoTask(20, this, samples), (Continuation) $completion);
    }

    @Override
    public Object deleteBetween(final long startTimeSnippet, final long endTimeSnippet, Continuation<? super Unit> $completion) {
        // The delete task also runs in a transaction and receives both time bounds as given, with
        // no check that start is below end.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new RangeDeleteTask(startTimeSnippet, endTimeSnippet, 11, this), $completion);
    }

    @Override
    public Object getOlderThan(long limit, long startTimeSnippet, Continuation<? super List<QuaternionData>> $completion) {
        // The query has two bind slots: slot 1 is the cutoff time and slot 2 the row limit, which
        // is the reverse of the parameter order. For example, limit 50 with startTimeSnippet 1000
        // returns up to 50 rows with time_unix_epoch below 1000.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM QuaternionData WHERE time_unix_epoch < ? LIMIT ?", 2);
        androidx.room.RoomSQLiteQuery statement = query;
        statement.bindLong(1, startTimeSnippet);
        statement.bindLong(2, limit);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The false argument runs this read outside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new DaoTask(22, this, statement), (Continuation) $completion);
    }
}
