package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DrivingStateCollector2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class RecordingSession(
    val dispatcherProvider: DispatcherProvider2,
    val recordingManager: InternalRecordingManager,
    val filterEngineTimeProvider: MicrosValue,
    val uuidGenerator: NameProvider
) : DataSource {

    /**
     * Holds null until a value is published, so readers must handle null.
     */
    val mutableState = MutableStateFlow<Any?>(null)
    val state: StateFlow<Any?> = kotlinx.coroutines.flow.q0_2(mutableState)

    override fun observe(): StateFlow<Any?> = state

    override suspend fun fetchOnce() {
        // Suspends until the work, which gets this session, finishes on the IO dispatcher.
        withContext(
            dispatcherProvider.getIoDispatcher(),
            DrivingStateCollector2(this, null)
        )
    }
}
