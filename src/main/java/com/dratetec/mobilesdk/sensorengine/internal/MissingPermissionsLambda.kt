/*
 * Waits for the provider's permissions manager, then returns that manager's missingPermissions.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LazyPermissionsManager

/**
 * @param permissionsProvider LazyPermissionsManager
 */
class MissingPermissionsLambda(private val permissionsProvider: LazyPermissionsManager) {
    suspend operator fun invoke() =
        permissionsProvider.awaitPermissionsManager().missingPermissions
}
