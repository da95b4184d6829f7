/*
 * Builds the sensor engine's configuration from the service endpoint and the internal upload
 * settings. Playback is fixed to NONE and the engine runs in OneCmt mode with the debug overlay
 * off; each create call reads both configurations afresh and returns a new instance.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.config.toSensorEngineUploadConfiguration
import com.talvario.sdk.types.ServiceConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode

internal class SensorEngineConfigFactoryImpl(
    private val serviceConfiguration: ServiceConfiguration,
    private val internalConfig: InternalConfiguration
) : SensorEngineConfigFactory {
    override fun create(): SensorEngineConfiguration {
        return SensorEngineConfiguration(
            baseUrl = serviceConfiguration.endpoint,
            sensorEnginePlaybackMode = SensorEnginePlaybackMode.NONE,
            sensorEngineMode = SensorEngineMode.OneCmt(debugOverlay = false),
            sensorEngineUploadConfiguration = internalConfig.toSensorEngineUploadConfiguration()

        )
    }
}
