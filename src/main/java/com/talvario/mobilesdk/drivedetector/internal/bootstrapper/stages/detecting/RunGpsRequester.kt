/*
 * Runs gpsRequester and converts any failure it throws into an error log entry instead of
 * rethrowing it.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

private suspend fun DetectingStageImpl.runGpsRequester() {
    val logger = log
    try {
        gpsRequester.run()
    } catch (error: Throwable) {
        // Every caught throwable passes through here before it is logged.
        error.propagateCancellation()
        logger.e("Suppressed error", throwable = error)
    }
}
