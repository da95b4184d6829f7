/*
 * Keeps collecting recording state and hands each update to a RecordingStateCollector.
 */
package app.sensor

/**
 * Collects recording state updates from [recordingManager].
 */
internal class DebugStateReporter(
    val recordingManager: SensorStateSource,
    val debugInfoPublisher: EventTracker
) : AsyncStarter {

    /**
     * Suspends until the observed flow completes, identifying itself to observeState by its class
     * name.
     */
    override suspend fun start() {
        recordingManager.observeState("DebugStateReporter").collect(RecordingStateCollector(6, this))
    }
}
