/*
 * Data access contract for HeartbeatData rows. It declares a blocking varargs insert and
 * coroutine-style bulk insert, age-limited read and time-range delete. Beyond those, it adds a
 * full delete and a full read, both taking a Continuation.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface HeartbeatDataDao extends BaseDataDao<HeartbeatData> {
    /**
     * Unlike the inherited operations, deleteAll and getAll take no time bounds and cover every
     * stored row.
     */
    Object deleteAll(Continuation<? super Unit> continuation);

    void insert(HeartbeatData... heartbeatData);

    Object getAll(Continuation<? super List<HeartbeatData>> continuation);

    @Override
    Object insertAll(List<HeartbeatData> list, Continuation<? super Unit> continuation);

    @Override
    Object getOlderThan(long limit, long timestamp, Continuation<? super List<HeartbeatData>> continuation);

    @Override
    Object deleteBetween(long fromTime, long toTime, Continuation<? super Unit> continuation);
}
