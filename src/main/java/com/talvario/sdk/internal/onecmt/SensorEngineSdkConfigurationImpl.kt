/*
 * Exposes selected InternalConfiguration fields to the sensor engine as a key-value map held in a
 * state flow. The map is a snapshot, so later configuration changes reach collectors only after
 * publishChanges rebuilds it.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.InternalConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SensorEngineSdkConfigurationImpl(
    private val internalConfig: InternalConfiguration,
) : SensorEngineSdkConfiguration, SensorEngineSdkConfigRefresher {

    /**
     * Built once at construction, so a collector receives the current map immediately.
     */
    private val configState = MutableStateFlow(buildConfigMap())

    /**
     * A StateFlow skips a new value equal to the current one, so republishing an unchanged map
     * emits nothing.
     */
    override fun getEffectiveConfig(): Flow<Map<String, Any?>> = configState.asStateFlow()

    /**
     * Values keep their own types, including nulls, which is why the map is typed Any?.
     */
    private fun buildConfigMap(): Map<String, Any?> = mapOf(
        "filterengine_config_json" to internalConfig.filterEngineConfigJsonTree,
        "sensorflow_config_json" to internalConfig.sensorFlowConfigJsonTree,
        "exp_java_sensor_collection" to internalConfig.isJavaSideSensorCollectionEnabled,
        "filterengine_clock_jump_control_enabled" to
                internalConfig.isFilterEngineClockJumpControlEnabled,
        "b_infraction_enabled" to internalConfig.isBInfractionEnabled,
        "b_audio_mode_infraction_enabled" to internalConfig.isBAudioModeInfractionEnabled,
        "accelerometer_sampling_rate" to internalConfig.accelerometerSamplingRate,
    )

    override fun publishChanges() {
        configState.value = buildConfigMap()
    }
}
