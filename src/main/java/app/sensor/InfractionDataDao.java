/*
 * Room DAO for InfractionData on SensorEngineDatabase_Impl. Suspending operations go through
 * CoroutinesRoom.execute with a DaoTask or RangeDeleteTask chosen by an integer code. insert runs
 * synchronously inside its own explicit transaction. The three adapters are built once per DAO and
 * bound to the same database.
 */
package app.sensor;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class InfractionDataDao implements InfractionDao {

    public final SensorEngineDatabase_Impl _db;

    public final EntityInsertAdapter __insertionAdapterOfEntityA;

    public final EntityDeleteAdapter __updateAdapterOfEntityA;

    public final DeleteQuery __deletionAdapterOfEntityA;

    public InfractionDataDao(SensorEngineDatabase_Impl sensorEngineDatabase_Impl) {
        this._db = sensorEngineDatabase_Impl;
        this.__insertionAdapterOfEntityA = new EntityInsertAdapter(sensorEngineDatabase_Impl, 3);
        this.__updateAdapterOfEntityA = new EntityDeleteAdapter(sensorEngineDatabase_Impl, 4);
        this.__deletionAdapterOfEntityA = new DeleteQuery(sensorEngineDatabase_Impl, 6);
    }

    @Override
    public final Object deleteItems(final List list, Continuation continuation) {
        // true makes Room run the deletion task inside a transaction.
        return androidx.room.CoroutinesRoom.execute(this._db, true, new DaoTask(8, this, list), continuation);
    }

    @Override
    public final Object getOlderThan(long limit, long before, Continuation continuation) {
        // The query is acquired for two arguments, matching the two placeholders. Binding is
        // 1-based: 1 is the time cutoff and 2 is the row limit. For example, before 1000 with
        // limit 50 returns up to 50 rows whose time is below 1000.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM InfractionData WHERE time_unix_epoch < ? LIMIT ?", 2);
        query.bindLong(1, before);
        query.bindLong(2, limit);
        // A read, so it runs outside a transaction. The CancellationSignal lets Room abort the
        // query if the coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this._db, false, new CancellationSignal(), new DaoTask(12, this, query), continuation);
    }

    @Override
    public final void insert(InfractionData... infractions) {
        RoomDatabase db = this._db;
        // Room throws here if the caller is inside a suspending transaction, since this blocking
        // path would bypass it.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.__insertionAdapterOfEntityA.insert(infractions);
            // Marked successful only after every row is inserted. If insert throws, endTransaction
            // rolls all of them back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final Object deleteRange(long start, long end, Continuation continuation) {
        // Runs the range deletion for start to end in a transaction.
        return androidx.room.CoroutinesRoom.execute(this._db, true, new RangeDeleteTask(start, end, 5, this), continuation);
    }
}
