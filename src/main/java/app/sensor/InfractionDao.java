/*
 * TimeRangeDao for InfractionData. Delete-by-range, delete-items and getOlderThan are suspending
 * and complete through the continuation, while insert blocks and takes any number of items.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface InfractionDao extends TimeRangeDao<InfractionData> {
    @Override
    Object deleteRange(long from, long to, Continuation<? super Unit> continuation);

    @Override
    Object deleteItems(List<InfractionData> items, Continuation<? super Unit> continuation);

    @Override
    Object getOlderThan(long limit, long time, Continuation<? super List<InfractionData>> continuation);

    void insert(InfractionData... items);
}
