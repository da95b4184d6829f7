/*
 * Builds the session description named "UBI_COOLDOWN" for an impact request. findSession assembles
 * a set of collector components, narrows it through four filter calls applied in sequence, and
 * returns the result in an ImpactResponse together with a fixed set of configs. The request's
 * trip-recording flag decides three things: whether AccelerometerConfiguration(50.0) is added,
 * whether PabloConfiguration gets 50.0 or 9.0, and the value given to
 * DataFinalizationConfiguration.
 */
package app.sensor

class UbiCooldownStateFactory(
    private val currentConfigProvider: RecordingConfigurationProvider,
    private val sensorChecker: SensorChecker,
    private val sdkConfiguration: EffectiveConfigProvider
) : SessionLookup {

    /**
     * The request is used twice: its trip-recording flag shapes both the components and the
     * configs, and the whole request is returned unchanged as the response's transitions.
     */
    override fun findSession(params: ImpactRequest): ImpactResponse {
        // The profile is read once, so filterByConfig and filterByConfiguration both receive the
        // same profile object.
        val currentConfig = currentConfigProvider.profile
        val isTripRecording = params.isTripRecordingEnabled
        // linkedSetOf keeps insertion order, so AccelerometerConfiguration comes first when trip recording is
        // on. Components that compare equal are kept only once.
        val components = linkedSetOf<BaseComponent>().apply {
            if (isTripRecording) {
                add(AccelerometerConfiguration(50.0))
            }
        }.apply {
            addAll(
                listOf(
                    ActivityRecognitionConfiguration(),
                    LocationConfiguration(),
                    MagnetometerConfiguration(),
                    PhoneConfiguration(),
                    PressureConfiguration(),
                    HertzConfiguration(),
                    ScreenConfiguration(true),
                    BatchPolicy,
                    UserAccelerationConfiguration(),
                    TelephoneTupleConfiguration(),
                    UiTupleConfiguration(),
                    AudioStateConfiguration(),
                    BatteryConfiguration(),
                    DefaultCollectorConfiguration.Instance,
                    TickWritingConfig(),
                    LocationTupleConfiguration(),
                    SensorComponentConfig(),
                    UserActivityTupleConfiguration(),
                    WifiHeartbeatConfiguration(),
                    WifiScanListTupleConfiguration()
                )
            )
        }

        // Each filter receives the output of the one before it. The result therefore holds only
        // the components that passed all four filters, and insertion order is kept only as far as
        // those filters keep it.
        val availableComponents = components
            .let { EngineUtils.filterAudioModeInfraction(it,sdkConfiguration) }
            .let { EngineUtils.filterByConfig(it,currentConfig) }
            .let { SensorUtils.filterByConfiguration(it,currentConfig) }
            .let { SensorFilterUtils.applySensorAvailabilityFilter(it, sensorChecker) }

        // The 50 Hz sampling rate used while recording matches the AccelerometerConfiguration(50.0) component,
        // which is added only in that case. Otherwise 9 Hz is used.
        return ImpactResponse(
            name = "UBI_COOLDOWN",
            components = availableComponents,
            configs = setOf(
                SessionState(0.0f, 30, 180L, false),
                DefaultSingleton.Instance,
                PabloConfiguration(
                if (isTripRecording) 50.0 else 9.0,
                true,
                true
                ),
                DefaultLocationPolicy,
                DefaultSensorConfig,
                DataFinalizationConfiguration(isTripRecording),
                DefaultSchedulePolicy,
                DefaultRetryPolicy,
                EmptyTask,
                FilterEngineStateConfiguration(1, 6, false)
            ),
            transitions = params,
            stationary = true,
            reset = true,
            ignoreMissingResults = true,
            nextStateMapper = this::nextState
        )
    }
}
