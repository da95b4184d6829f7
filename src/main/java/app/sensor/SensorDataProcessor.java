/*
 * Suspending handler for heartbeat push data tagged with a HeartbeatReason, plus a suspending
 * flush; both complete with Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason;

import kotlin.coroutines.Continuation;

public interface SensorDataProcessor {
    Object process(HeartbeatReason reason, HeartbeatPushData data, Continuation<? super kotlin.Unit> continuation);
    Object flush(Continuation<? super kotlin.Unit> continuation);
}
