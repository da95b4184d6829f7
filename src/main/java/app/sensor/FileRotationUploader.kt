/*
 * Fulfils the tick-file upload manager by delegation: rotation goes to the rotator, uploads go to
 * the upload facade, and configuration goes to the config store. None of these methods holds any
 * state itself.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration

class FileRotationUploader(
    private val tickFileRotator: TokenRotator,
    private val uploadConfigProvider: UploadConfigStore,
    private val tickFileUploadFacade: TickFileUploadFacade
): SensorEngineTickFileUploadManager {
    /**
     * Rotation must finish before the upload starts. The name returned by rotate is dropped here,
     * whereas rotate() below returns it to the caller.
     */
    override suspend fun rotateAndUploadNow() {
        tickFileRotator.rotate()
        tickFileUploadFacade.uploadNow()
    }

    override suspend fun updateConfig(configuration: SensorEngineUploadConfiguration) {
        uploadConfigProvider.setUploadConfiguration(configuration)
    }

    override suspend fun uploadNow() {
        tickFileUploadFacade.uploadNow()
    }

    override suspend fun rotate(): String {
        return tickFileRotator.rotate()
    }
}
