/*
 * Builds the driving state that runs wakeful and in the foreground. It starts from a fixed
 * collector list, optionally grows it, then trims it by audio mode, config and sensor
 * availability. The processor set is fixed apart from values that depend on whether trip recording
 * is enabled. `params` are read only through `isTripRecordingEnabled` and are stored unchanged in
 * the resulting state.
 */
package app.sensor

internal class DrivingStateProvider(
    private val currentConfigProvider: ConfigProvider2,
    private val sensorChecker: SensorChecker,
    private val sdkConfiguration: EffectiveConfigProvider
) : SessionLookup {

    /**
     * Builds the UBI_DRIVING state. Trip recording adds the AccelerometerConfiguration collector and raises the
     * PabloConfiguration rate from 9.0 to 50.0.
     */
    override fun findSession(params: StateConfigParams): ConfiguredState {

        // Reads the current config once, and the same snapshot feeds both config filters below.
        val config = currentConfigProvider.currentConfig()

        // Collectors
        val collectorConfigurations = mutableSetOf<BaseComponent>()

        // The accelerometer goes into a mutable set. Collectors that compare equal collapse to one
        // entry.
        if (isTripRecordingEnabled(params)) {
            collectorConfigurations.add(
                AccelerometerConfiguration(50.0)
            )
        }
        collectorConfigurations.addAll(
            listOf(
                ActivityRecognitionConfiguration(),
                LocationConfiguration(),
                MagnetometerConfiguration(0),
                PhoneConfiguration(),
                PressureConfiguration(0),
                GyroscopeConfiguration(0),
                ScreenConfiguration(true),
                DefaultUiTransactionHandler,
                UserAccelerationConfiguration(0),
                TelephoneTupleConfiguration(),
                UiTupleConfiguration(),
                AudioStateConfiguration(),
                BatteryConfiguration(),
                DefaultInstance2.Instance,
                TickWritingConfig(),
                LocationTupleConfiguration(),
                ProximityConfiguration(),
                UserActivityTupleConfiguration(0),
                WifiHeartbeatConfiguration(),
                WifiScanListTupleConfiguration()
            )
        )

        // Filters from the inside out: first the audio-mode filter using the SDK configuration,
        // then `filterByConfig`, then `filterByConfiguration`, and finally sensor availability.
        // Each step only sees what the previous one kept.
        val collectorConfigurationsFiltered =
            SensorFilterUtils.applySensorAvailabilityFilter(
                filterByConfiguration
                    (
                    filterByConfig(
                        filterAudioModeInfraction(
                            collectorConfigurations,
                            sdkConfiguration
                        ),
                        config
                    ),
                    config
                ), sensorChecker
            )

        // Processors
        val processorConfigurations = setOf(
            SessionState(50.0f, 28, 60L, true),
            DefaultSingleton.Instance,
            PabloConfiguration(
                if (isTripRecordingEnabled(params)) 50.0 else 9.0,
                true,
                true
            ),
            Cache,
            DefaultSensorConfig,
            DataFinalizationConfiguration(isTripRecordingEnabled(params)),
            DefaultSchedulePolicy,
            DefaultRetryPolicy,
            EmptyTask,
            FilterEngineStateConfiguration(1, 6, false)
        )

        // The driving, wakeful and foreground flags are all true. Transitions go through a
        // reference to `nextState`. `DataFinalizationConfiguration` above receives the same
        // trip-recording flag that picks the accelerometer and the Pablo rate.
        return ConfiguredState(
            "UBI_DRIVING",
            collectorConfigurationsFiltered,
            processorConfigurations,
            params,
            true,
            true,
            true,
            ::nextState
        )
    }
}
