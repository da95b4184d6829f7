package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason

/**
 * Coordinates the collection and upload of heartbeat data and tick files.
 *
 * This class acts as a mediator between the components involved in the upload process.
 */
internal class HeartbeatUploadCoordinator(
    private val uploader: SyncAction,
    private val heartbeatUploader: SuspendRunnable,
    private val heartbeatTriggerer: SensorDataProcessor,
    private val tickFileUploadFacade: TickFileUploadFacade,
) : UploadManager {

    /**
     * Triggers the collection of a new heartbeat based on the given reason and data.
     *
     * @param reason The reason the heartbeat was triggered.
     * @param heartbeatPushData Data passed on with the heartbeat.
     */
    override suspend fun upload(reason: HeartbeatReason, heartbeatPushData: HeartbeatPushData) {
        // Only hands the heartbeat to the triggerer; nothing is uploaded here.
        heartbeatTriggerer.process(reason, heartbeatPushData)
    }

    /**
     * Forces an immediate upload.
     *
     * This runs, in order:
     *
     * 1. The heartbeat triggerer.
     * 2. The general uploader.
     * 3. The heartbeat uploader.
     * 4. The tick file upload.
     */
    override suspend fun forceUpload() {
        // Runs sequentially. An exception from any step skips the steps after it.
        heartbeatTriggerer.flush()
        // The triggerer is flushed first, so data it still holds is written before the upload
        // steps run.
        uploader.sync()
        heartbeatUploader.run()
        tickFileUploadFacade.uploadNow()
    }
}
