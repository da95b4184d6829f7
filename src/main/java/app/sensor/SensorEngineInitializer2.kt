/*
 * Initializes by running the EffectiveConfigCollector block on the provider's unconfined
 * dispatcher, suspending until the block returns.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.EffectiveConfigCollector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration

import kotlinx.coroutines.withContext

class SensorEngineInitializer2(
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val dispatcherProvider: EngineDispatcherProvider,
    private val debugStatsdInterface: ToggleableMetricsLogger,
) : SuspendDoneAction {

    override suspend fun initialize() {
        withContext(dispatcherProvider.unconfinedDispatcher, EffectiveConfigCollector(this, null))
    }
}
