/*
 * Storage contract for PressureData samples. It offers suspending range delete, bulk insert and a
 * bounded query for older samples, plus a blocking varargs insert.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PressureDao extends BaseDataDao<PressureData> {
    @Override
    Object deleteBetween(long startTimeSnippet, long endTimeSnippet, Continuation<? super Unit> $completion);

    @Override
    Object insertAll(List<PressureData> samples, Continuation<? super Unit> $completion);

    @Override
    Object getOlderThan(long limit, long startTimeSnippet, Continuation<? super List<PressureData>> $completion);

    /**
     * Blocking, non-suspending counterpart to insertAll, taking samples as varargs.
     */
    void addSamples(PressureData... samples);
}
