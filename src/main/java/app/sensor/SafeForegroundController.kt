package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ProcessImportance

/**
 * Wraps a [ServiceManager] for foreground transitions.
 *
 * When starting: starts the foreground service directly if that is safe or requested as immediate,
 * otherwise schedules a pending start.
 *
 * When stopping: always stops immediately and cancels any pending start.
 *
 * @param buildMaster build information
 * @param foregroundState process importance provider
 * @param unsafeServiceManager underlying service manager
 */
internal class SafeForegroundController(
    private val buildMaster: BuildInfo,
    private val foregroundState: ProcessImportanceProvider,
    private val startPolicy: Dimensions,
    private val pendingStarter: ForegroundStartTrigger,
    private val foregroundCleaner: ForegroundStartTrigger,
    private val unsafeServiceManager: ServiceControl,
) : ServiceControl {

    /**
     * Ends by running stop(), so after the wrapped manager starts, any pending start is cancelled
     * and the cleaner started.
     */
    override fun start() {
        SharedLogger.delegate.debug(Companion.TAG, "Safe stop foreground", emptyMap(), null)
        unsafeServiceManager.start()
        stop()
    }

    /**
     * Order kept: the wrapped manager stops first, then the pending start is cancelled, then the
     * cleaner starts.
     */
    override fun stop() {
        SharedLogger.delegate.debug(Companion.TAG, "Safe cancel pending foreground start", emptyMap(), null)
        unsafeServiceManager.stop()
        pendingStarter.stop()
        foregroundCleaner.start()
    }

    /**
     * The wrapped manager is always enabled with immediate = false, so the caller's flag only
     * chooses the direct path over the pending one.
     */
    override fun setEnabled(immediate: Boolean) {
        // Safe below SDK 31, while the process is in the foreground, or when the start policy reports 1
        val safeToStart = isBackgroundRestrictionDevice()
                || foregroundState.getSettings() in listOf(ProcessImportance.FOREGROUND, ProcessImportance.FOREGROUND_SERVICE)
                || startPolicy.getHeight() == 1

        val safeParams = mapOf(
            "immediate" to immediate.toString(),
            "safeToStart" to safeToStart.toString(),
        )
        SharedLogger.delegate.debug(Companion.TAG, "Safe start foreground", safeParams, null)

        if (immediate || safeToStart) {
            unsafeServiceManager.setEnabled(false)
        } else {
            // Deferred path: the pending starter and cleaner are set the opposite way from stop().
            pendingStarter.start()
            foregroundCleaner.stop()
        }
    }

    /**
     * True only when the build master reports a version below SDK 31.
     */
    private fun isBackgroundRestrictionDevice(): Boolean =
        !buildMaster.isAndroid12OrLater()

    companion object {
        private val TAG = SafeForegroundController::class.java.simpleName
    }
}
