/*
 * Asks uatRequester for a UAT and turns any failure it throws into an error log entry.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

private suspend fun DetectingStageImpl.requestUat() {
    val logger = log
    // Catches Throwable, not just Exception, so errors are handled here too.
    try {
        uatRequester.requestUat()
    } catch (error: Throwable) {
        error.propagateCancellation()
        logger.e("Suppressed error", throwable = error)
    }
}
