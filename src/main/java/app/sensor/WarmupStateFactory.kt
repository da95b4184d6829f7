package app.sensor

/**
 * Factory class for creating the warmup state of the SDK.
 *
 * The factory determines which components should be enabled and filters them
 * by configuration and by the sensors available on the device.
 *
 * @property configProvider Provides the current configuration.
 * @property sensorChecker Checks whether sensors are available on the current device.
 * @property sdkConfiguration Provides the SDK configuration.
 */
internal class WarmupStateFactory(
    private val configProvider: RecordingConfigurationProvider,
    private val sensorChecker: SensorChecker,
    private val sdkConfiguration: EffectiveConfigProvider,
) : SessionLookup {

    /**
     * Creates a new instance of the warmup state using the given mode parameters.
     *
     * @param params Mode-specific parameters.
     * @return A configured [ConfiguredState] representing the warmup state.
     */
    override fun findSession(params: ImpactRequest): ConfiguredState {
        // Read once, so both config-based filters below see the same profile.
        val configSnapshot = configProvider.getProfile()
        // Declared var because each filter below returns a set that replaces it.
        var components = mutableSetOf<BaseComponent>()

        // The motion component is added only when trip recording is enabled; its 50.0 matches the
        // minTness chosen below in that case.
        if (isTripRecordingEnabled(params)) {
            components.add(AccelerometerConfiguration(50.0))
        }

        components.addAll(
            listOf(
                ActivityRecognitionConfiguration(false),
                LocationConfiguration(),
                MagnetometerConfiguration(),
                PhoneConfiguration(),
                PressureConfiguration(),
                HertzConfiguration(),
                ScreenConfiguration(true),
                DefaultBatchPolicy,
                UserAccelerationConfiguration(),
                DefaultInstance2,
                TickWritingConfig(),
                LocationTupleConfiguration(),
                MotionTupleConfiguration(),
                UserActivityTupleConfiguration(),
                WifiHeartbeatConfiguration(),
                WifiScanListTupleConfiguration()
            )
        )
        // Filters run in sequence, each on the previous result, so a component dropped by any one
        // stays dropped.
        components = EngineUtils.filterAudioModeInfraction(components, sdkConfiguration)
        components = EngineUtils.filterByConfig(components, configSnapshot)
        components = SensorUtils.filterByConfiguration(components, configSnapshot)
        components = SensorFilterUtils.applySensorAvailabilityFilter(components, sensorChecker)

        // Config tasks skip the component filters and are always all present.
        val configTasks = mutableSetOf(
            SessionState(),
            ConfigUpdaterTask,
            DetectionThresholdConfiguration(
                minTness = if (isTripRecordingEnabled(params)) 50.0 else 9.0,
                requestLocation = true,
                requestImpact = true
            ),
            DefaultSensorConfig,
            DefaultLocationPolicy,
            DataFinalizationConfiguration(isTripRecordingEnabled(params)),
            DefaultSchedulePolicy,
            DefaultRetryPolicy,
            EmptyTask,
            FilterEngineConfig2()
        )

        // Warmup tracks but never records, and it stays eligible for warmup when idle.
        return ConfiguredState(
            type = "UBI_WARMUP",
            components = components,
            configTasks = configTasks,
            modeParams = params,
            isRecording = false,
            isTracking = true,
            shouldWarmupWhenIdle = true,
            nextState = ::nextState
        )
    }
}
