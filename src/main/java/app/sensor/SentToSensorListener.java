package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SentToSensorFlow;

import core.VoidResult;
import kotlin.coroutines.Continuation;

public interface SentToSensorListener {
    /**
     * Suspends the caller, whereas onSent is a plain non-suspending callback.
     */
    Object await(Continuation<? super VoidResult> continuation);
    void onSent(SentToSensorFlow sentToSensorFlow);
}
