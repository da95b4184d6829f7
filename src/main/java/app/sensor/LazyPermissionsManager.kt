/*
 * Implements the engine's permissions interface by looking the real manager up through
 * SensorEngineInitializer on each use. The missing-permissions flow is cold, so that lookup runs
 * only when it is collected.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class LazyPermissionsManager(
    val sensorEngine: SensorEngineInitializer
) : SensorEnginePermissionsManager {

    // Follows the engine's permissions manager once the engine is available.
    override fun getMissingPermissions() = flow { emitAll(awaitPermissionsManager().missingPermissions) }

    /**
     * Re-reads the manager from getSnapshot() on every call instead of caching it.
     */
    suspend fun awaitPermissionsManager(): SensorEnginePermissionsManager = sensorEngine.getSnapshot().managers.permissionsManager

    override suspend fun refreshPermissions() {
        awaitPermissionsManager().refreshPermissions()
    }
}
