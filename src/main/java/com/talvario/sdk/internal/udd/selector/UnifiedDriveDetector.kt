package com.talvario.sdk.internal.udd.selector

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator
import com.talvario.sdk.internal.udd.dd.TelematicsManagerCoordinatorImpl
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs [TelematicsManagerCoordinatorImpl] and manages the lifecycle of the
 * [TelematicsManagerCoordinatorImpl]’s job.
 *
 * @property uddCoordinator Receives UDD run requests and their ends.
 * @property scope Is the coroutine scope for launching the [TelematicsManagerCoordinatorImpl] job.
 * @property telematicsManagerCoordinatorProvider Lazily provided instance of [TelematicsManagerCoordinatorImpl].
 */
internal class UnifiedDriveDetector(
    internal val uddCoordinator: UddCoordinator,
    private val scope: CoroutineScope,
    telematicsManagerCoordinatorProvider: Provider<TelematicsManagerCoordinatorImpl>,
) : SelectedDriveDetector {

    /**
     * Defers get() until first use; the default lazy is synchronized, so get() runs at most once.
     */
    private val telematicsManagerCoordinator = lazy { telematicsManagerCoordinatorProvider.get() }

    internal val telematicsManagerCoordinatorImpl: TelematicsManagerCoordinatorImpl
        get() = telematicsManagerCoordinator.value

    override suspend fun disable() {
        mutex.withLock {
            val job = detectorJob
            if (job != null) {
                LogIt.i(TAG, "Disabling drive detection")
                // Ends the UDD run request and stops the current job
                withContext(NonCancellable) {
                    // Runs under NonCancellable so the end request and the join still complete if
                    // the caller is cancelled midway, leaving no half-disabled state.
                    uddCoordinator.endUddRunRequest(RecordingType.Driving)
                    job.cancelAndJoin()
                }
                // Cleared only after the job has finished, so a later enable launches a fresh run.
                detectorJob = null
            } else {
                LogIt.i(TAG, "Skipping disable, not currently running")
            }
        }
    }

    override suspend fun enable() {
        mutex.withLock {
            if (detectorJob == null) {
                LogIt.i(TAG, "Enabling drive detection")
                // The job is launched before the UDD run is requested; the mutex keeps enable and
                // disable from interleaving.
                detectorJob =
                    scope.launch {
                        // Runs the telematics manager coordinator
                        telematicsManagerCoordinatorImpl.run()
                    }
                // Requests a UDD run for driving
                uddCoordinator.requestUddRun(RecordingType.Driving)
            } else {
                LogIt.i(TAG, "Skipping enable, already running")
            }
        }
    }

    /**
     * Non-null only between enable and disable; read and written only under the mutex.
     */
    private var detectorJob: Job? = null

    private val mutex = Mutex()

    companion object {
        @Deprecated("For inner use only")
        const val TAG = "UnifiedDriveDetector"
    }
}
