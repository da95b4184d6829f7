/*
 * Data access contract for UserAccelerationData. It declares a blocking varargs insert and
 * re-declares the coroutine-style bulk insert, age-limited read and time-range delete with
 * UserAccelerationData element types.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface UserAccelerationDao extends BaseDataDao<UserAccelerationData> {
    void insert(UserAccelerationData... userAccelerationData);

    @Override
    Object insertAll(List<UserAccelerationData> userAccelerationDatas, Continuation<? super Unit> continuation);

    @Override
    Object getOlderThan(long limit, long timestamp, Continuation<? super List<UserAccelerationData>> continuation);

    @Override
    Object deleteBetween(long fromTime, long toTime, Continuation<? super Unit> continuation);
}
