package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProcessedTupleSink {
    /**
     * Suspending consumer for a single tuple; it resumes with Unit.
     */
    Object accept(Tuple tuple, Continuation<? super Unit> continuation);
}
