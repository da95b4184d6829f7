package com.talvario.sdk.internal.impact

/**
 * Describes the sensor-flow setup that impact reports carry.
 */
internal interface SensorFlowInfoProvider {
    fun sensorFlowImpactInfo(): SensorFlowInfo
}
