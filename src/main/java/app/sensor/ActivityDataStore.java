/*
 * Declares storage for ActivityRecognitionData records. It narrows the inherited BaseDataDao
 * operations to that type and adds a direct varargs insert.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ActivityDataStore extends BaseDataDao<ActivityRecognitionData> {
    @Override
    Object deleteBetween(long start, long end, Continuation<? super kotlin.Unit> cont);
    @Override
    Object insertAll(List<ActivityRecognitionData> items, Continuation<? super kotlin.Unit> cont);
    @Override
    Object getOlderThan(long timestamp, long offset, Continuation<? super List<ActivityRecognitionData>> cont);
    /**
     * Takes no Continuation, so unlike the inherited suspend-style methods it completes on the
     * calling thread.
     */
    void insert(ActivityRecognitionData... items);
}
