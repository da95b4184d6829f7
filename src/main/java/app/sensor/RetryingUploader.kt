package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason

/**
 * The heartbeat [UploadManager] of the running engine, read from a new snapshot on every call (the
 * daily heartbeat worker reaches the engine through it).
 */
internal class RetryingUploader(private val source: SensorEngineInitializer) : UploadManager {

    override suspend fun upload(reason: HeartbeatReason, data: HeartbeatPushData?) {
        source.getSnapshot().uploadManager.upload(reason, data)
    }

    override suspend fun forceUpload() {
        source.getSnapshot().uploadManager.forceUpload()
    }
}
