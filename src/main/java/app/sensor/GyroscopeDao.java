/*
 * Storage contract for GyroscopeData samples. It offers suspending range delete, bulk insert and a
 * bounded query for older samples, plus a blocking varargs insert.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface  GyroscopeDao extends BaseDataDao<GyroscopeData> {
    @Override
    Object deleteBetween(long startTimeSnippet, long endTimeSnippet, Continuation<? super Unit> $completion);

    @Override
    Object insertAll(List<GyroscopeData> samples, Continuation<? super Unit> $completion);

    @Override
    Object getOlderThan(long limit, long startTimeSnippet, Continuation<? super List<GyroscopeData>> $completion);

    /**
     * Blocking, non-suspending counterpart to insertAll, taking samples as varargs.
     */
    void addSamples(GyroscopeData... samples);
}
