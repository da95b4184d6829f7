/*
 * Storage for quaternion samples with the same insert, query and delete shape as the accelerometer
 * buffer, but no sample count. Suspend-style methods return the suspension marker or their result.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Stored {@link QuaternionData} samples.
 */
public interface QuaternionBuffer extends BaseDataDao<QuaternionData> {

    /**
     * Synchronous insert of any number of samples, usable outside a coroutine.
     */
    void addSamples(QuaternionData... samples);

    @Override
    Object insertAll(List<QuaternionData> items, Continuation<? super kotlin.Unit> continuation);

    @Override
    Object getOlderThan(long minEventTime, long maxDataPoints, Continuation<? super List<QuaternionData>> continuation);

    @Override
    Object deleteBetween(long start, long end, Continuation<? super kotlin.Unit> continuation);
}
