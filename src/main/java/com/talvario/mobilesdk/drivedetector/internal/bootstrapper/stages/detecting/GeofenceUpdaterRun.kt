package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs Geofence Updater
 *
 * @param stage the detecting stage that owns the geofence updater
 * @constructor Create [GeofenceUpdaterRun]
 */
internal class GeofenceUpdaterRun(
    private val stage: DetectingStageImpl,
) {
    /**
     * Completes normally unless cancelled, so a geofence updater failure is not rethrown to the
     * caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        val log = stage.log
        try {
            stage.geofenceUpdater.run()
        } catch (t: Throwable) {
            // Cancellation is rethrown; any other error is logged and suppressed
            t.propagateCancellation()
            // Logged and not retried; this run then ends.
            log.e("Suppressed error", throwable = t)
        }
    }
}
