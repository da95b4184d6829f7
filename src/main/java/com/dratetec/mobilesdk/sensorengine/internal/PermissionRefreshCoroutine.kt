/*
 * Suspending step that forwards a permission refresh to the delegate held by a
 * DelegatingPermissionsManager.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingPermissionsManager

internal class PermissionRefreshCoroutine(private val permissionsHolder: DelegatingPermissionsManager) {
    suspend fun refresh() {
        permissionsHolder.delegate.refreshPermissions()
    }
}
