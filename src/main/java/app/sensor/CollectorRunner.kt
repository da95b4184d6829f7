/*
 * Publishes the configured state transition to the collector hub whenever a flush runs, but only
 * if the recording manager currently reports a configured state.
 */
package app.sensor

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class CollectorRunner(
    private val recordingManager: InternalRecordingManager,
    private val collectorManager: CollectorStateHub,
    private val dispatcherProvider: EngineDispatcherProvider
) : FlushAction {

    suspend fun runCollector(stateConfigParams: ConfiguredState) {
        // Failures other than cancellation are reported and logged but never rethrown, so a
        // publish error cannot fail a flush.
        runCatching {
            val state: StateTransition = stateConfigParams.stateConfigParams.transition
            collectorManager.publishState(state)
        }.getOrElse {
            // Cancellation is rethrown so that the surrounding coroutine still stops when it is
            // cancelled.
            if (it is CancellationException) throw it
            reportFailure(it, null)
            AnalyticsLogger.e(javaClass.simpleName, "State data insertion failure", emptyMap(), it)
        }
    }

    override suspend fun flush() {
        withContext(dispatcherProvider.dispatcher()) {
            // first() takes only the current state and then stops collecting. Any state other than
            // ConfiguredState makes the flush do nothing.
            val state = recordingManager.observeState(type = javaClass.simpleName).first()
            if (state is ConfiguredState) {
                runCollector(state)
            }
        }
    }

}
