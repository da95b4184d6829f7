/*
 * Builds the ONE_CMT_DRIVING state from the recording profile and effective SDK config.
 * findSession assembles collector configurations, filters them by the profile and then by sensor
 * availability, and pairs them with fixed processor configurations for a driving, wakeful,
 * foreground state.
 */
package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull
import com.dratetec.mobilesdk.sensorengine.internal.IgnoreBaseData

internal class BasicDrivingStateConfigFactory(
    private val currentConfigProvider: RecordingConfigurationProvider,
    private val sensorChecker: SensorChecker,
    private val sdkConfiguration: EffectiveConfigProvider
) : SessionLookup {
    override fun findSession(params: StateConfigParams): ConfiguredState {
        val profile = currentConfigProvider.getProfile()
        // Mutable so the infraction components can be added below; being a set, entries that are
        // equal collapse into one.
        val components =
            mutableSetOf<BaseComponent>(
                BatteryConfiguration(),
                LocationTupleConfiguration(0),
                AccelerometerConfiguration(100.0),
                UserAccelerationConfiguration(),
            )
        // Infraction components are only added when enabled in the effective config
        val infractionEnabled =
            sdkConfiguration.effectiveConfig.value["b_infraction_enabled"].toBooleanOrNull() ?: false
        // When toBooleanOrNull gives null, for a missing key or a value it does not convert,
        // infraction components stay out.
        if (infractionEnabled) {
            components.addAll(listOf(PressureConfiguration(), ScreenConfiguration(true, 0)))
        }
        // Unlike EXT_DRIVING: no upload tasks; the filter engine records at rate 1 and writes the
        // location tuples. Data never moves it: the manual state does.
        return ConfiguredState(
            stateName = "ONE_CMT_DRIVING",
            collectorConfigurations =
                SensorFilterUtils.applySensorAvailabilityFilter(
                    with(SensorUtils) {
                        // Both profile filters run before the availability filter, so sensors the
                        // device lacks are dropped last.
                        EngineUtils.filterByConfig(components, profile).toMutableSet().filterByConfiguration(profile)
                    },
                    sensorChecker),
            processorConfigurations =
                setOf(
                    FilterEngineStateConfiguration(1, 4, true),
                    DefaultSingleton.INSTANCE,
                    DefaultLocationPolicy.INSTANCE,
                    DefaultSensorConfig.INSTANCE,
                ),
            stateConfigParams = params,
            isDriving = true,
            isWakeful = true,
            isForeground = true,
            nextState = IgnoreBaseData,
        )
    }
}
