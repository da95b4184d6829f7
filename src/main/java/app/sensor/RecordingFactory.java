/*
 * Builds a recording manager from a RecordingManagerImpl, and an UploadManager from a heartbeat
 * upload coordinator.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager;

public interface RecordingFactory {
    SensorEngineRecordingManager createRecordingManager(RecordingManagerImpl impl);
    UploadManager createRecorder(HeartbeatUploadCoordinator coordinator);
}
