/*
 * Computes which required permissions the checker rejects and exposes that list as a state flow,
 * which changes only when refreshPermissions is called.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [SensorEnginePermissionsManager] that reports which of the required permissions
 * [permissionChecker] does not find granted.
 */
class PermissionStateTracker(
    private val permissionChecker: StringPredicate,
    private val requiredPermissionsManager: StringListSource
) : SensorEnginePermissionsManager {

    /**
     * Evaluated once during construction, so the checker and the entry source must already work
     * when this object is created.
     */
    private val missingPermissionsFlow = MutableStateFlow(missingPermissionList())

    private val missingPermissions: Flow<List<String>> = missingPermissionsFlow.asStateFlow()

    override fun getMissingPermissions(): Flow<List<String>> = missingPermissions

    override suspend fun refreshPermissions() {
        // StateFlow compares by equality, so a refresh that yields an equal list emits nothing.
        missingPermissionsFlow.value = missingPermissionList()
    }

    private fun missingPermissionList(): List<String> =
        requiredPermissionsManager.getEntries()
            .filterNot { permissionChecker.test(it) }
}
