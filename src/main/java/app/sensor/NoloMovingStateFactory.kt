/*
 * Builds the NOLO_MOVING ConfiguredState afresh on each call. Four fixed collectors are narrowed
 * by the profile, then by the no-lo driving filter with driving not requested, then by the profile
 * again, and last by sensor availability. They are paired with a fixed set of processors, and the
 * state is marked non-driving, wakeful and foreground, with nextState supplying the following
 * state.
 */
package app.sensor

/**
 * Builds the NOLO_MOVING [ConfiguredState] with its collectors and transitioners.
 */
internal class NoloMovingStateFactory(
    private val currentConfigProvider: RecordingConfigurationProvider,
    private val sensorChecker: SensorChecker,
    private val sdkConfiguration: EffectiveConfigProvider
) : SessionLookup {
    override fun findSession(params: StateConfigParams): ConfiguredState {
        val profile = currentConfigProvider.getProfile()
        // The profile is read once and used by both configuration filters, so both see the same
        // settings.
        val collectorRunner = EngineUtils.filterByConfig(
            collectors = setOf(
                EmptyState,
                DefaultBatchPolicy,
                DefaultInstance2,
                BatteryConfiguration()
            ),
            config = profile
        )

        val filteredCollectors = SensorUtils.filterByConfiguration(
            SensorFilterUtils.applyNoLoDrivingFilter(
                collectors = collectorRunner,
                configSource = sdkConfiguration,
                isDrivingRequested = false
            ),
            config = profile
        )

        // finally filter based on sensor availability
        val availableCollectors = SensorFilterUtils.applySensorAvailabilityFilter(filteredCollectors, sensorChecker)

        // The processor set is not filtered by profile or sensors, and its constructor values are
        // constants that do not depend on params.
        val transitionerRunners = setOf(
            SessionState(
                syntheticValue = 0.0f,
                syntheticSpeed = 22,
                syntheticDistance = 180L,
                keepUpdates = false
            ),
            DefaultSingleton,
            DefaultLocationPolicy,
            DefaultSensorConfig,
            DataFinalizationConfiguration(),
            DefaultRetryPolicy,
            FilterEngineStateConfiguration(
                normalisedValue = 1,
                defaultConfidenceScore = 2,
                updateLastTransition = false
            )
        )

        return ConfiguredState(
            stateName = "NOLO_MOVING",
            collectorConfigurations = availableCollectors,
            processorConfigurations = transitionerRunners,
            stateConfigParams = params,
            isDriving = false,
            isWakeful = true,
            isForeground = true,
            nextState = this::nextState
        )
    }
}
