/*
 * Collects heartbeat triggers on the IO dispatcher. For each trigger it builds heartbeat data from
 * the trigger's reason and push data plus the current recording state name. It stores that data
 * through a lazily obtained database on the serial dispatcher, then asks the scheduler to upload
 * heartbeats.
 */
package app.sensor

import kotlinx.coroutines.withContext

class HeartbeatCollector2 (
    private val heartbeatTriggerSource: FlowSource7,
    private val dispatcherProvider: EngineDispatcherProvider,
    private val recordingManager: SensorStateSource,
    private val heartbeatUploadScheduler: SuspendLifecycle,
    private val heartbeatDataProvider: HeartbeatDataProvider,
    private val lazyProvider: LazyProvider
): HeartbeatToggle {

    /**
     * Resolved on the first store, so the provider is never called at construction.
     */
    private val databaseProvider by lazy {
        lazyProvider.get()
    }

    override var enabled: Boolean = true

    /**
     * Suspends until the trigger flow completes. Each trigger is fully stored and uploaded before
     * the next one is collected.
     */
    override suspend fun flush() {
        withContext(dispatcherProvider.ioDispatcher) {
            heartbeatTriggerSource.flow.collect {
                handleTrigger(it)
            }
        }
    }

    suspend fun handleTrigger(trigger: HeartbeatTrigger) {
        // storeHeartbeat catches all of its own errors, so the upload request below runs even when
        // storing failed.
        storeHeartbeat(trigger)
        heartbeatUploadScheduler.uploadHeartbeats()
    }

    private suspend fun storeHeartbeat(trigger: HeartbeatTrigger) {
        try {
            // If there is no current state, a null state name is passed to the data provider.
            val state = recordingManager.currentState()
            val heartbeatData = heartbeatDataProvider.createHeartbeatData(
                trigger.reason,
                trigger.pushData,
                state?.stateName
            )
            withContext(dispatcherProvider.serialDispatcher) {
                databaseProvider.storeHeartbeat(heartbeatData)
            }
        } catch (ex: Throwable) {
            // Receives every caught Throwable, including cancellation, before the error is logged.
            SensorFilterUtils.handleCancellation(ex)
            SharedLogger.error(this.javaClass.simpleName, "Error in create/store heartbeat.", emptyMap(), ex)
        }
    }
}
