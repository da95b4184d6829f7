/*
 * Runs the bootstrapper's wakeup diagnostic reporter to completion. Cancellation is rethrown, and
 * any other failure is logged instead of reaching the caller.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

internal class WakeupDiagnosticsBlock(private val impl: BootstrapperImpl) {
    suspend fun run() {
        val logger = impl.log
        try {
            impl.wakeupDiagnosticReporter.run()
        } catch (e: Throwable) {
            // cancellation is rethrown, anything else is only logged
            e.propagateCancellation()
            logger.e("Suppressed error", throwable = e)
        }
    }
}
