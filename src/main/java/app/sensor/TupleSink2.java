package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple;

import core.VoidResult;
import kotlin.coroutines.Continuation;

public interface TupleSink2 {
    /**
     * Suspending consumer for a single tuple; it resumes with VoidResult.
     */
    Object accept(Tuple tuple, Continuation<? super VoidResult> continuation);
}
