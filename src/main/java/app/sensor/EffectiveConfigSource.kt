/*
 * Exposes the SDK's effective configuration as a StateFlow. Collection starts as soon as this
 * object is built, and the flow holds an empty map until the first upstream value arrives.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class EffectiveConfigSource(sdkConfiguration: SensorEngineSdkConfiguration) : EffectiveConfigProvider {

    /**
     * GlobalScope is never cancelled, so this collection lasts for the life of the process,
     * whoever reads the flow.
     */
    private val effectiveConfig: StateFlow<Map<String, Any?>> =
        sdkConfiguration.effectiveConfig.stateIn(GlobalScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, emptyMap())

    override fun getEffectiveConfig(): StateFlow<Map<String, Any?>> = effectiveConfig
}
