package com.talvario.mobilesdk.drivedetector.internal.geofence

import kotlinx.coroutines.CoroutineScope

/**
 * Lambda that triggers parked geofence update operations.
 *
 * Calls geofenceUpdater.runParkedFenceUpdates().
 *
 * @param updater GeofenceUpdater instance for calling runParkedFenceUpdates()
 */
internal class RunParkedFenceLambda(
    private val updater: GeofenceUpdaterImpl
) {
    /**
     * Suspends the caller until runParkedFenceUpdates completes. Nothing is launched, and its
     * exceptions reach the caller.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Call runParkedFenceUpdates() to update the parked geofence
        updater.runParkedFenceUpdates()
    }
}
