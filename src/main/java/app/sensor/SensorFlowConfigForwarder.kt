package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class SensorFlowConfigForwarder(
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val sensorFlowWrapper: SensorSink,
    private val dispatcherProvider: EngineDispatcherProvider,
) : StartupTask {

    /**
     * Hands each effective configuration to the sensor flow; collectLatest cancels an unfinished
     * hand-over when a newer configuration arrives. run stays suspended until that flow completes.
     */
    override suspend fun run() {
        withContext(dispatcherProvider.ioDispatcher) {
            sdkConfiguration.effectiveConfig.collectLatest { effectiveConfig ->
                sensorFlowWrapper.onValues(effectiveConfig)
            }
        }
    }
}
