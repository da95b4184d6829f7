package com.talvario.sdk.internal.onecmt

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration

/**
 * Builds the sensor engine configuration from the SDK settings.
 */
interface SensorEngineConfigFactory {
    fun create(): SensorEngineConfiguration
}
