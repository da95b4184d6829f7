package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs Global Monitors
 *
 * @param stage the detecting stage that owns the global monitors
 * @constructor Create [GlobalMonitorsRun]
 */
internal class GlobalMonitorsRun(
    private val stage: DetectingStageImpl,
) {
    /**
     * Completes normally unless cancelled, so a global monitors failure is not rethrown to the
     * caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        val log = stage.log
        try {
            stage.globalMonitors.run()
        } catch (t: Throwable) {
            // Cancellation is rethrown; any other error is logged and suppressed
            t.propagateCancellation()
            // Logged and not retried; this run then ends.
            log.e("Suppressed error", throwable = t)
        }
    }
}
