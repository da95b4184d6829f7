/*
 * Keeps the current NoLoState in a state flow that starts with the sensor availability and false.
 * The state is exposed both as a snapshot and as a read-only flow. refresh runs
 * NoLoEnabledConfigCollector on the IO dispatcher with this holder as owner. It logs any failure
 * together with the current state instead of throwing.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.dratetec.mobilesdk.sensorengine.internal.NoLoEnabledConfigCollector
import kotlinx.coroutines.withContext

internal class NoLoStateHolder(
    internal val sdkConfiguration: SensorEngineSdkConfiguration,
    private val dispatcherProvider: EngineDispatcherProvider,
    sensorChecker: SensorChecker,
) : StateSource {
    /**
     * The checker is queried once, when the holder is built.
     */
    private val sensorAvailable = sensorChecker.isAvailable()

    internal val _stateFlow = MutableStateFlow(
        NoLoState(
            sensorAvailable,
            false,
        ),
    )

    override fun currentState(): NoLoState = _stateFlow.value
    override fun stateFlow(): Flow<NoLoState> = _stateFlow.asStateFlow()

    override suspend fun refresh() {
        withContext(dispatcherProvider.getIoDispatcher()) {
            runCatching {
                NoLoEnabledConfigCollector(owner = this@NoLoStateHolder)(this)
            }.onFailure {
                SharedLogger.e(TAG, "Failed to deactivate sensors", mapOf("sensorState" to currentState().toString()), it)
            }
        }
    }

    companion object {
        private const val TAG: String = "SensorStateHolder2"
    }
}
