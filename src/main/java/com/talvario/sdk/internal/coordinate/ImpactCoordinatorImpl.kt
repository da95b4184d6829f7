package com.talvario.sdk.internal.coordinate

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.ImpactManagerAccessor
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.types.FilterEngineException
import javax.inject.Provider
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

// Coordinate whether the ImpactManager is active (and if so with what listeners registered)
/**
 * This is used to determine when the impact detection should be active or not.
 * The requests in [requests] are added/removed via [requestImpactDetection] and [endImpactRequest] methods.
 *
 * The requestImpactDetection/endImpactRequest methods identify the reason so that it is clear why detection
 * is active (or not).
 */
internal class ImpactCoordinatorImpl(
    filterEngineInterface: Provider<FilterEngineInterface>,
    private val duplicateListener: DuplicateListener,
    private val engineEventListener: EngineEventListener,
    private val impactManagerAccessor: ImpactManagerAccessor,
    private val internalConfiguration: InternalConfiguration
) : ImpactCoordinator {
    companion object {
        @Deprecated("Scope to be decreased to internal when kotlin issue with lint is fixed.")
        const val TAG: String = "ImpactCoordinator"
    }

    /**
     * Obtained lazily from the provider on first use.
     */
    private val filterEngineInterface by lazy { filterEngineInterface.get() }

    // Reasons for which impact detection is currently requested
    private val requests = MutableStateFlow<Set<ImpactDetectionReason>>(emptySet())

    private fun registerListeners() {
        impactManagerAccessor.initializeManager()
        try {
            this.filterEngineInterface.setListeners(duplicateListener, engineEventListener)
            LogIt.i(TAG, "Filter Engine event listener registered")
        } catch (t: Throwable) {
            LogIt.e(
                TAG, "exception thrown when trying to set listeners in filterengine", throwable = t
            )
            // Any failure is rethrown as FilterEngineException. This ends run, and its finally
            // block then unregisters.
            throw FilterEngineException(java.lang.Exception(t))
        }
    }

    private fun unregisterListeners() {
        try {
            this.filterEngineInterface.setListeners(
                null,
                null,
            )
            LogIt.i(
                TAG,
                "Filter Engine event listener cleared"
            )
        } catch (t: Throwable) {
            LogIt.e(
                TAG, "exception thrown when trying to clear listeners from filterengine", throwable = t
            )
            throw FilterEngineException(java.lang.Exception(t))
        }
        // Reached only after the listeners were cleared without error.
        impactManagerAccessor.clearManager()
    }

    override fun endImpactRequest(reason: ImpactDetectionReason) {
        // Retries until the set is swapped with no other caller changing it in between, so
        // concurrent calls never lose an update. Removing a reason that is not present leaves the
        // set unchanged.
        while (true) {
            val oldValue = requests.value
            val newValue = oldValue - reason
            if (requests.compareAndSet(oldValue, newValue)) break
        }
    }

    /**
     * Requests form a set: asking twice for the same reason has no extra effect, and one
     * endImpactRequest call removes it.
     */
    override fun requestImpactDetection(reason: ImpactDetectionReason) {
        while (true) {
            val oldValue = requests.value
            val newValue = oldValue + reason
            if (requests.compareAndSet(oldValue, newValue)) break
        }
    }

    override suspend fun run() {
        LogIt.i(TAG, "Running")
        if (internalConfiguration.isForeverRunningImpactManagerEnabled) {
            // Added before collecting starts, so the first value seen is already non-empty and
            // listeners are registered right away.
            requestImpactDetection(ImpactDetectionReason.Forever)
        }
        try {
            // Leading empty sets are dropped, so nothing is unregistered before the first request.
            // Later empty sets still pass and turn detection off. Only on/off transitions reach
            // collectLatest.
            requests
                .dropWhile { it.isEmpty() }
                .onEach { reasons ->
                    LogIt.i(TAG, "Requests changed", mapOf("requests" to reasons.joinToString { it.pretty }))
                }
                // Map from whatever requests there are to the state of that
                .map { it.isNotEmpty() }
                .distinctUntilChanged()
                .onEach {状態 -> // "state" in Japanese
                    LogIt.i(TAG, "Changing impact detection state", mapOf("state" to 状態.toString()))
                }
                .collectLatest { if (it) registerListeners() else unregisterListeners() }
        } catch (t: Throwable) {
            LogIt.e(TAG, "Error during run", throwable = t)
            throw t
        } finally {
            LogIt.e(TAG, "Run ended")
            // NonCancellable so that the cleanup also runs when cancelled
            withContext(context = NonCancellable) {
                // Runs on normal end, on failure or on cancellation, even if listeners were never
                // registered.
                unregisterListeners()
            }
        }
    }
}
