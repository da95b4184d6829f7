/*
 * Data access contract for MagnetometerData. It declares a blocking varargs insert. It also
 * re-declares the three coroutine-style base operations (bulk insert, age-limited read and
 * time-range delete) with MagnetometerData element types.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MagnetometerDao extends BaseDataDao<MagnetometerData> {
    void insert(MagnetometerData... magnetometerData);

    @Override
    Object insertAll(List<MagnetometerData> magnetometerDatas, Continuation<? super Unit> continuation);

    @Override
    Object getOlderThan(long limit, long timestamp, Continuation<? super List<MagnetometerData>> continuation);

    @Override
    Object deleteBetween(long fromTime, long toTime, Continuation<? super Unit> continuation);
}
