package com.talvario.sdk.internal.impact

import com.talvario.sdk.SdkComponentImpl

/**
 * Describes the sensor-flow setup that impact reports carry.
 */
internal interface SensorFlowInfoProvider {
    fun sensorFlowImpactInfo(): SensorFlowInfo

    companion object {
        @JvmStatic
        fun get(): SensorFlowInfoProvider = SdkComponentImpl.instance.sensorFlowInfoProvider
    }
}
