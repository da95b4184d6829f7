package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull
import app.sensor.SensorUtils.toIntegerOrNull
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.FilterEngineConfiguration

/**
 * The filter engine's configuration read from the effective SDK configuration, under the keys the
 * SDK's own filter engine configuration uses; sensor collection on the Java side as the recording
 * configuration says.
 */
class FilterEngineConfigFactory : EventFactory {
    override fun createEvent(profile: RecordingConfiguration, config: Map<String, Any>?, rawDataEnabled: Boolean) =
        FilterEngineConfigParams(
            FilterEngineConfiguration(
                enableGyro = true,
                enableMag = config?.get("sensor_mag_enabled").toBooleanOrNull() ?: false,
                enablePressure = config?.get("sensor_pressure_enabled").toBooleanOrNull() ?: false,
                enableGrav = false,
                enableQuat = config?.get("sensor_quaternion_enabled").toBooleanOrNull() ?: false,
                enableRawData = rawDataEnabled,
                jsonTree = config?.get("filterengine_config_json") as? String,
                defaultSampleRate = config?.get("accel_gyro_sample_rate_hz").toIntegerOrNull() ?: -1,
            ),
            profile.javaSideFeSensorCollection,
        )
}
