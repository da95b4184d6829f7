/*
 * Suspends while eventQueue runs, then returns normally even if the queue throws, logging the
 * failure.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

private suspend fun DetectingStageImpl.runEventQueue() {
    val logger = log
    try {
        eventQueue.run()
    } catch (error: Throwable) {
        error.propagateCancellation()
        // The function then returns normally to its caller.
        logger.e("Suppressed error", throwable = error)
    }
}
