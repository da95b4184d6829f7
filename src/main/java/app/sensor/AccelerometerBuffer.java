/*
 * Declares storage for accelerometer samples. The Object-returning methods are Kotlin suspend
 * functions that return either the coroutine suspension marker or their result.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Stored accelerometer samples.
 */
public interface AccelerometerBuffer extends BaseDataDao<AccelerometerData> {

    /**
     * Inserts any number of samples without suspending, so it can be called outside a coroutine,
     * unlike insertAll.
     */
    void addSamples(AccelerometerData... samples);

    @Override
    Object insertAll(List<AccelerometerData> items, Continuation<? super kotlin.Unit> continuation);

    Object countSamples(Continuation<? super Long> continuation);

    @Override
    Object getOlderThan(long minEventTime, long maxDataPoints, Continuation<? super List<AccelerometerData>> continuation);

    @Override
    Object deleteBetween(long start, long end, Continuation<? super kotlin.Unit> continuation);
}
