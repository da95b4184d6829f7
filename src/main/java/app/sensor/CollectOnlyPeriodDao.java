package app.sensor;

import android.os.CancellationSignal;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl;

import kotlin.coroutines.Continuation;

/**
 * Room access for the CollectOnlyPeriodData table: save a period, load the latest one, delete
 * the periods inside a time range, or clear them all. Its operations run through DaoTask
 * (kinds 3 and 5), RangeDeleteTask (selector 2) and TaskCallable (kind 0).
 */
public final class CollectOnlyPeriodDao implements PeriodStore {
    public final SensorEngineDatabase_Impl database;
    public final EntityInsertAdapter Data;
    public final DeleteQuery deleteStatement;
    public final DeleteQuery clearStatement;

    public CollectOnlyPeriodDao(SensorEngineDatabase_Impl database) {
        this.database = database;
        this.Data = new EntityInsertAdapter(database, 13);
        this.deleteStatement = new DeleteQuery(database, 2);
        this.clearStatement = new DeleteQuery(database, 3);
    }

    @Override
    public Object deleteRange(long startTime, long endTime, Continuation cont) {
        return androidx.room.CoroutinesRoom.execute(database, true, new RangeDeleteTask(startTime, endTime, 2, this), cont);
    }

    @Override
    public Object loadPeriod(Continuation cont) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CollectOnlyPeriodData ORDER BY id DESC LIMIT 1", 0);
        return androidx.room.CoroutinesRoom.execute(database, false, new CancellationSignal(), new DaoTask(5, this, query), cont);
    }

    @Override
    public Object savePeriod(CollectOnlyPeriod period, Continuation cont) {
        return androidx.room.CoroutinesRoom.execute(database, true, new DaoTask(3, this, period), cont);
    }

    @Override
    public Object clear(Continuation cont) {
        return androidx.room.CoroutinesRoom.execute(database, true, new TaskCallable(0, this), cont);
    }
}
