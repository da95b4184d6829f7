package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

internal class SensorStateHolder2(
    internal val sdkConfiguration: SensorEngineSdkConfiguration,
    private val dispatcherProvider: DispatcherProvider2,
    sensorChecker: SensorChecker,
) : StateSource {
    /**
     * Sensor availability is read once at construction and never re-checked.
     */
    private val sensorAvailable = sensorChecker.isAvailable()

    /**
     * Location services are assumed disabled until a later state is published.
     */
    private val _stateFlow = MutableStateFlow(
        NoLoState(
            sensorAvailable,
            false,
        ),
    )

    override fun currentState(): NoLoState = _stateFlow.value
    override fun stateFlow(): Flow<NoLoState> = _stateFlow.asStateFlow()

    override suspend fun refresh() {
        // Runs on the IO dispatcher. A failure is logged with the current state and not rethrown,
        // so refresh() returns normally.
        withContext(dispatcherProvider.getIoDispatcher()) {
            runCatching {
                EffectiveConfigCollector2(sensorStateHolder2 = this@SensorStateHolder2)
            }.onFailure {
                SharedLogger.e(TAG, "Failed to deactivate sensors", mapOf("sensorState" to currentState()), it)
            }
        }
    }

    companion object {
        private const val TAG: String = "SensorStateHolder2"
    }
}
