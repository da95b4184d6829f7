/*
 * Runs the UI mode requester for the detecting stage. Any error first goes through
 * propagateCancellation, and otherwise it is logged and swallowed.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

private suspend fun DetectingStageImpl.runUiMode() {
    try {
        uiModeRequester.run()
    } catch (err: Throwable) {
        err.propagateCancellation()
        log.e("Suppressed error", throwable = err)
    }
}
