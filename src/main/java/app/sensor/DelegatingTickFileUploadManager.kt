/*
 * Implements SensorEngineTickFileUploadManager by forwarding each of its four calls to the tick
 * file upload manager found in the SensorEngineInitializer snapshot. No state is kept here: every
 * call first resolves the target manager, then passes the same arguments to it.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration

class DelegatingTickFileUploadManager(
    private val engineProvider: SensorEngineInitializer
): SensorEngineTickFileUploadManager {

    /**
     * Fetches a new snapshot on every call instead of caching the manager, so each operation goes
     * to whichever manager the snapshot holds at that moment.
     */
    private suspend fun resolveTickFileUploadManager(): SensorEngineTickFileUploadManager {
        val components = engineProvider.getSnapshot()
        return components.managers.tickFileUploadManager
    }

    // Returns whatever the underlying manager reports for the rotation.
    override suspend fun rotate() = run {
        val manager = resolveTickFileUploadManager()
        manager.rotate()
    }

    override suspend fun rotateAndUploadNow() {
        val manager = resolveTickFileUploadManager()
        manager.rotateAndUploadNow()
    }

    override suspend fun updateConfig(config: SensorEngineUploadConfiguration) {
        val manager = resolveTickFileUploadManager()
        manager.updateConfig(config)
    }

    override suspend fun uploadNow() {
        val manager = resolveTickFileUploadManager()
        manager.uploadNow()
    }
}
