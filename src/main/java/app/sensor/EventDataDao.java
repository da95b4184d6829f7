/*
 * Data access for EventData rows. It narrows the generic suspending methods to EventData and adds
 * a blocking batch insert.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface EventDataDao extends BaseDataDao<EventData> {

    @Override
    Object deleteBetween(long unixEpochNowMs, long unixEpochYesterdayMs, Continuation<? super Unit> $completion);

    @Override
    Object insertAll(List<EventData> batchOfItemIds, Continuation<? super Unit> $completion);

    @Override
    Object getOlderThan(long maxRows, long cutOffTimestampMillis, Continuation<? super List<EventData>> $completion);

    /**
     * Blocking varargs insert, unlike the suspending methods above, which return through a
     * continuation.
     */
    void insertEvents(EventData... events);
}
