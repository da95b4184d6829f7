package com.talvario.sdk.internal.onecmt

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration

/**
 * Creates sensor engines that share the SDK's client, logger, id provider and configuration.
 */
interface SensorEngineFactory {
    fun createSensorEngine(sensorEngineConfiguration: SensorEngineConfiguration): SensorEngine
}
