package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

/**
 * Runs the step detect requester; failures other than cancellation are logged and suppressed.
 */
private suspend fun DetectingStageImpl.runStepDetect() {
    try {
        stepDetectRequester.run()
    } catch (err: Throwable) {
        // Cancellation goes through propagateCancellation before logging, so it is not treated as
        // a suppressed error.
        err.propagateCancellation()
        log.e("Suppressed error", throwable = err)
    }
}
