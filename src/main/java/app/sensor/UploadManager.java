/*
 * Uploads heartbeat push data tagged with a HeartbeatReason, or forces an upload, both as
 * suspend-style calls.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason;

import kotlin.coroutines.Continuation;

public interface UploadManager {
    Object upload(HeartbeatReason reason, HeartbeatPushData data, Continuation<? super kotlin.Unit> cont);
    Object forceUpload(Continuation<? super kotlin.Unit> cont);
}
