package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowMapper
import app.sensor.PermissionRefresherImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.launch

/**
 * Internal suspended function that watches for missing permissions.
 */
internal class MissingPermissionsWatcher(
    val permissions: PermissionRefresherImpl,
    val monitor: List<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The refresh task runs alongside the call on the next line.
        val job = scope.launch(block = PermissionRefreshTask(permissions, null))

        j_2.x(FlowMapper(permissions.permissionsManager.missingPermissions, monitor, 13))
        // Cancelled only after that call returns normally; if it throws, this line is skipped.
        job.cancel(null)
    }
}
