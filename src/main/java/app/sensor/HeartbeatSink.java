/*
 * Writes a list of HeartbeatData as a Kotlin suspend-style call, resuming with Unit when done.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface HeartbeatSink {
    Object write(List<HeartbeatData> heartbeats, Continuation<? super kotlin.Unit> cont);
}
