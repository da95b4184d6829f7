package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Storage for activity recognition data. The suspending methods come from BaseDataDao, while
 * insert takes varargs and does not suspend.
 */
public interface ActivityDataStore extends BaseDataDao<ActivityRecognitionData> {
    @Override
    Object deleteBetween(long start, long end, Continuation<? super fc.r_2> cont);
    @Override
    Object insertAll(List<ActivityRecognitionData> items, Continuation<? super fc.r_2> cont);
    @Override
    Object getOlderThan(long timestamp, long offset, Continuation<? super List<ActivityRecognitionData>> cont);
    void insert(ActivityRecognitionData... items);
}
