/*
 * Maps each ConfiguredState to a DrivingEvent while driving, or to the shared MigrationSingleton
 * otherwise, and forwards the result downstream.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class DrivingStateFlow(
    private val switchingFlowCollector: FlowCollector<Any?>,
    private val session: RecordingSession
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val result =
            if ((value as ConfiguredState).isDriving) {
                // Integer division truncates to whole seconds, so 1999 ms becomes 1.
                DrivingEvent(session.uuidGenerator.getName(), session.filterEngineTimeProvider.getDurationMillis() / 1000)
            } else {
                MigrationSingleton.INSTANCE
            }
        switchingFlowCollector.emit(result)
    }
}
