/*
 * Sets up the drive detector from the SDK configuration, foreground service manager and suspended
 * mode, then runs the diagnostic event reporter and the suspended mode refresh trigger side by
 * side. run suspends until both tasks end or the caller is cancelled. An error in either task is
 * logged and dropped, so one failing task does not stop the other. On every exit, even when
 * initialize throws, the detector is deinitialized.
 */
package com.talvario.sdk.internal.udd

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetector
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger
import com.talvario.sdk.internal.udd.fgs.UddFgsManager
import com.talvario.sdk.internal.util.propagateCancellation
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

internal class UddAssemblyImpl(
    private val config: CmtDriveDetectorSdkConfiguration,
    private val diagnosticEventReporter: DiagnosticEventReporter,
    private val suspendedMode: SuspendedMode,
    private val suspendedModeRefreshTrigger: SuspendedModeRefreshTrigger,
    private val fgsManager: UddFgsManager,
) : UddAssembly {

    override suspend fun run() {
        try {
            LogIt.i(TAG, "Running Udd")

            CmtDriveDetector.initialize(
                CmtDriveDetectorConfiguration(
                    fgsManager,
                    config,
                    suspendedMode,
                )
            )

            // A supervisorScope keeps a failed child from cancelling its sibling, and it does not
            // return until both children have completed.
            supervisorScope {
                launch {
                    try {
                        diagnosticEventReporter.run()
                    } catch (e: Throwable) {
                        // This runs before the log call, so anything it rethrows leaves the task
                        // without being logged as a suppressed error.
                        propagateCancellation(e)
                        LogIt.e(TAG, "Suppressed error", throwable = e)
                    }
                }

                launch {
                    try {
                        suspendedModeRefreshTrigger.run()
                    } catch (e: Throwable) {
                        propagateCancellation(e)
                        LogIt.e(TAG, "Suppressed error", throwable = e)
                    }
                }
            }
        } finally {
            // This finally block also runs when initialize fails, so deinitialize can be called
            // without a successful initialize.
            LogIt.i(TAG, "Terminating Udd")
            // Tear down the drive detector even when the caller was cancelled
            withContext(NonCancellable) {
                CmtDriveDetector.deinitialize()
            }
        }
    }

    companion object {
        private const val TAG = "UddAssembly"
    }
}
