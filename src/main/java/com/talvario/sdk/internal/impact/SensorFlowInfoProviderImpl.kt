/*
 * Builds sensor flow info from two sources: the version the sensor engine reports under the
 * sensorflow key, and the configured sensor flow JSON tree. Each call reads both sources again.
 */
package com.talvario.sdk.internal.impact

import com.talvario.sdk.InternalConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions

internal class SensorFlowInfoProviderImpl(
    private val configuration: InternalConfiguration,
    private val sensorEngineSdkVersions: SensorEngineSdkVersions
) : SensorFlowInfoProvider {

    override fun sensorFlowImpactInfo(): SensorFlowInfo {
        // If the key is missing, the version is empty rather than an error.
        val sensorFlowVersion = sensorEngineSdkVersions.sdkVersions.getOrDefault(SENSORFLOW_KEY, "")

        return SensorFlowInfo(
            version = sensorFlowVersion,
            config = configuration.sensorFlowConfigJsonTree
        )
    }

    companion object {
        const val SENSORFLOW_KEY = "sensorflow"
    }
}
