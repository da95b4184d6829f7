/*
 * Runs uaRequester and suppresses whatever it throws, leaving only an error log with the throwable
 * attached.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

private suspend fun DetectingStageImpl.runUaRequester() {
    val logger = log
    try {
        uaRequester.run()
    } catch (error: Throwable) {
        error.propagateCancellation()
        // Swallows the error, so the caller sees a normal return.
        logger.e("Suppressed error", throwable = error)
    }
}
