/*
 * Runs the diagnostics reporter once, logging and suppressing any failure so the calling coroutine
 * keeps going.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

private suspend fun DetectingStageImpl.reportDetectingDiagnostics() {
    val logger = log
    try {
        detectingDiagnosticsReporter.run()
    } catch (error: Throwable) {
        error.propagateCancellation()
        // Reached only when propagateCancellation returns, so the error is logged and swallowed.
        logger.e("Suppressed error", throwable = error)
    }
}
