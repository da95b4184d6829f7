package com.talvario.mobilesdk.drivedetector.internal.geofence

import kotlinx.coroutines.CoroutineScope

/**
 * Lambda that calls geofenceUpdater.ensureUserGeofence().
 *
 * @param updater GeofenceUpdater instance for calling ensureUserGeofence()
 */
internal class RunEnsureUserGeofenceLambda(
    private val updater: GeofenceUpdaterImpl
) {
    /**
     * Suspends until ensureUserGeofence completes; its exceptions reach the caller.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Call ensureUserGeofence()
        updater.ensureUserGeofence()
    }
}
