/*
 * Saves and loads lists of HeartbeatData through suspend-style calls; loadHeartbeats resumes with
 * the stored list.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface HeartbeatStore {
    Object saveHeartbeats(List<HeartbeatData> heartbeats, Continuation<? super kotlin.Unit> cont);
    Object loadHeartbeats(Continuation<? super List<HeartbeatData>> cont);
}
