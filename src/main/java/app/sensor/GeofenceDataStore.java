/*
 * DAO contract for GeofenceData. It overrides BaseDataDao's suspending delete by time range, bulk
 * insert and limited fetch of rows older than a time, and adds a non-suspending varargs insert.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface GeofenceDataStore extends BaseDataDao<GeofenceData> {
    @Override
    Object deleteBetween(long start, long end, Continuation<? super Unit> continuation);

    @Override
    Object insertAll(List<GeofenceData> list, Continuation<? super Unit> continuation);

    @Override
    Object getOlderThan(long limit, long before, Continuation<? super List<GeofenceData>> continuation);

    void insertGeofences(GeofenceData... geofences);
}
