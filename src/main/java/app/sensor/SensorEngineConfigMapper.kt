/*
 * Builds an EngineConfiguration by copying the base URL, playback mode, engine mode and upload
 * configuration out of a SensorEngineConfiguration, field for field.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration

internal class SensorEngineConfigMapper : EngineFactory {
    override fun createEngine(sensorEngineConfiguration: SensorEngineConfiguration): EngineConfiguration =
        EngineConfiguration(
            sensorEngineConfiguration.baseUrl,
            sensorEngineConfiguration.sensorEnginePlaybackMode,
            sensorEngineConfiguration.sensorEngineMode,
            sensorEngineConfiguration.sensorEngineUploadConfiguration,
        )
}
