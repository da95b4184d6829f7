/*
 * Holds an observable state that starts as null. It refreshes that state on demand by running
 * SessionDrivingStateCollector, which receives this session, on the I/O dispatcher.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.SessionDrivingStateCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class RecordingSession(
    val dispatcherProvider: EngineDispatcherProvider,
    val recordingManager: SensorStateSource,
    val filterEngineTimeProvider: Timing,
    val uuidGenerator: NameProvider
) : DataSource {

    /**
     * Any holder of this session can write to this flow, but observe() hands out only the
     * read-only view. StateFlow skips any value equal to the current one.
     */
    val mutableState = MutableStateFlow<Any?>(null)
    val state: StateFlow<Any?> = mutableState.asStateFlow()

    override fun observe(): StateFlow<Any?> = state

    override suspend fun fetchOnce() {
        // Suspends the caller until the collector finishes on the I/O dispatcher.
        withContext(
            dispatcherProvider.getIoDispatcher(),
        ) { SessionDrivingStateCollector(this@RecordingSession)() }
    }
}
