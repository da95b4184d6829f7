package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs Geofence Error Handler
 *
 * @param stage the detecting stage that owns the geofence error handler
 * @constructor Create [GeofenceErrorHandlerRun]
 */
internal class GeofenceErrorHandlerRun(
    private val stage: DetectingStageImpl,
) {
    /**
     * Completes normally unless cancelled, so a failure in the geofence error handler is not
     * rethrown to the caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        val log = stage.log
        try {
            stage.geofenceErrorHandler.run()
        } catch (t: Throwable) {
            // Cancellation is rethrown; any other error is logged and suppressed
            t.propagateCancellation()
            // Logged and not retried; this run then ends.
            log.e("Suppressed error", throwable = t)
        }
    }
}
