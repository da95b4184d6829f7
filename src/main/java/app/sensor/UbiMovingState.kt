/*
 * Builds the UBI_MOVING state for a request. A fixed list of collector configurations is narrowed
 * by three filters in turn: audio mode, the current profile, then sensor availability. A task set
 * is built with a timeout and a filter-engine flag read from the effective configuration. Both
 * sets go into a ConfiguredState with the request and fixed feature switches.
 */
package app.sensor

class UbiMovingState(
    private val currentConfigProvider: ConfigProvider2,
    private val sensorChecker: SensorChecker,
    private val sdkConfiguration: EffectiveConfigProvider
) : SessionLookup {

    override fun findSession(params: ImpactRequest): ConfiguredState {
        // This is the one collector entry that depends on the request:
        // params.configuration.enabled chooses between the two LocationConfiguration arguments.
        val desiredCollectorSet: Set<BaseComponent> = setOf(
            AccelerometerConfiguration(50.0),
            ActivityRecognitionConfiguration(false, 3),
            DefaultUiConfiguration,
            GeofenceConfig(),
            if (params.configuration.enabled) LocationConfiguration(511) else LocationConfiguration(488),
            PiiRedacter(),
            HertzConfiguration(0),
            PressureConfiguration(0),
            ScreenConfiguration(true, 6),
            EmptyState.instance,
            DefaultBatchPolicy,
            DefaultInstance2.Instance,
            TickWritingConfig(),
            QualityConfiguration(),
            UserActivityTupleConfiguration(),
            WifiHeartbeatConfiguration(),
            WifiScanListTupleConfiguration(),
            BatteryConfiguration()
        ).let {
            // Each filter receives the previous one's output, so a collector removed earlier never
            // reaches the later filters.
            EngineUtils.filterAudioModeInfraction(it, sdkConfiguration)
        }.let { collectorSet ->
            SensorUtils.filterByConfiguration(collectorSet, currentConfigProvider.getProfile())
        }.let { collectorSet ->
            SensorFilterUtils.applySensorAvailabilityFilter(collectorSet, sensorChecker)
        }

        val stateDescription = "UBI_MOVING"

        // The effective configuration is read once, and both keys below come from this single
        // snapshot.
        val effectiveConfig = sdkConfiguration.getEffectiveConfig().value
        // When the lookup gives no integer, the timeout falls back to 180 seconds. A value such as
        // "300" gives 300.
        val timeoutSeconds =
            SensorUtils.toIntegerOrNull(effectiveConfig.get("ubi_moving_state_timeout_seconds"))
                ?.toLong() ?: 180L

        // The timeout from above becomes SessionState's third argument; every other task here is
        // fixed.
        val desiredTaskSet: Set<BaseTask> = setOf(
            SessionState(0.0f, 22, timeoutSeconds, false),
            DefaultSingleton.Instance,
            PabloConfiguration(50.0, false, true, 3326),
            DefaultSensorConfig,
            DefaultLocationPolicy,
            DataFinalizationConfiguration(true),
            DefaultSchedulePolicy,
            DefaultRetryPolicy,
            EmptyTask,
            if (SensorUtils.toBooleanOrNull(effectiveConfig.get("filterengine_sensor_collection_in_moving_enabled"))
                    ?: false
            ) {
                // FilterEngineStateConfiguration gets 1 as its first argument only when the flag
                // parses as true. A missing or unparseable flag gives 0.
                FilterEngineStateConfiguration(1, 6, false)
            } else {
                FilterEngineStateConfiguration(0, 6, false)
            }
        )

        // The comms-outage, data-insights and debug-callback switches are constant and do not
        // depend on the request. enableErrorCheck receives a reference to nextState.
        return ConfiguredState(
            stateDescription,
            desiredCollectorSet,
            desiredTaskSet,
            params,
            enableCommsOutage = false,
            enableDataInsights = true,
            enableDebugCallback = true,
            enableErrorCheck = ::nextState
        )
    }
}
