/*
 * Runs stepCountRequester, suspending until it finishes, and turns any thrown failure into a
 * logged, suppressed error.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

private suspend fun DetectingStageImpl.runStepCountRequester() {
    // The logger is read before the call.
    val logger = log
    try {
        stepCountRequester.run()
    } catch (error: Throwable) {
        error.propagateCancellation()
        logger.e("Suppressed error", throwable = error)
    }
}
