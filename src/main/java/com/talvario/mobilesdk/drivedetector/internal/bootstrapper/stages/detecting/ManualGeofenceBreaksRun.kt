package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs Manual Geofence Breaks
 *
 * @param stage the detecting stage that owns the manual geofence breaks
 * @constructor Create [ManualGeofenceBreaksRun]
 */
internal class ManualGeofenceBreaksRun(
    private val stage: DetectingStageImpl,
) {
    /**
     * Completes normally unless cancelled, so a failure in manual geofence breaks is not rethrown
     * to the caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        val log = stage.log
        try {
            stage.manualGeofenceBreaks.run()
        } catch (t: Throwable) {
            // Cancellation is rethrown; any other error is logged and suppressed
            t.propagateCancellation()
            // Logged and not retried; this run then ends.
            log.e("Suppressed error", throwable = t)
        }
    }
}
