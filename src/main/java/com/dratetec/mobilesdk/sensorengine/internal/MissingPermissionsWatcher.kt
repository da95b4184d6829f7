/*
 * Starts a permission refresh in the given scope, waits for the first missing-permissions value
 * let through by a filter built from monitor, then cancels the refresh.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StringFilterCollector
import app.sensor.PermissionRefresherImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Internal suspended function that watches for missing permissions.
 */
internal class MissingPermissionsWatcher(
    val permissions: PermissionRefresherImpl,
    val monitor: List<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val job = scope.launch { permissions.permissionsManager.refreshPermissions() }

        @Suppress("UNCHECKED_CAST")
        val missing = permissions.permissionsManager.missingPermissions as Flow<List<String>>
        // first() suspends until the wrapping flow emits once and then stops collecting; which
        // upstream lists reach it depends on StringFilterCollector, which gets the outer collector
        // and monitor.
        flow { missing.collect(StringFilterCollector(this, monitor as List<String>)) }.first()
        job.cancel(null)
    }
}
