/*
 * Builds the ConfiguredState for the "UBI_GEOFENCING" operation. It gathers collector
 * configurations, removes those whose sensors sensorChecker reports unavailable, and pairs the
 * rest with a fixed set of processors. Trip recording adds EmptyState to the collectors and is
 * also passed to the data-finalization processor.
 */
package app.sensor

class GeofencingStateMachineFactory(
    private val sensorChecker: SensorChecker,
) : SessionLookup {

    override fun findSession(params: StateConfigParams): ConfiguredState {
        // LinkedHashSet keeps insertion order and drops duplicates, so EmptyState, when present,
        // stays first.
        val set = LinkedHashSet<BaseComponent>()
        if (isTripRecordingEnabled(params)) {
            set.add(EmptyState.instance)
        }

        // The LocationConfiguration argument depends on params.options.defaultLocation: 511 when
        // it is true, 488 otherwise.
        set.addAll(
            arrayOf<BaseComponent>(
                ActivityRecognitionConfiguration(),
                DefaultUiConfiguration.instance,
                GeofenceConfig(),
                if (params.options.defaultLocation) LocationConfiguration(511) else LocationConfiguration(488),
                ScreenConfiguration(),
                DefaultBatchPolicy,
                DefaultInstance2.Instance,
                TickWritingConfig(),
                WifiHeartbeatConfiguration(),
                WifiScanListTupleConfiguration(),
            ),
        )

        // Only the collectors go through the availability filter; the processor set below is used
        // as written.
        val configs = SensorFilterUtils.applySensorAvailabilityFilter(set, sensorChecker)

        // The three positional false flags and the this::nextState transition are passed unchanged
        // for every params value.
        return ConfiguredState(
            opId = "UBI_GEOFENCING",
            collectors = configs,
            processors = setOf(
                DefaultSingleton.Instance,
                ProcessingConfiguration(),
                DefaultSensorConfig,
                DataFinalizationConfiguration(isTripRecordingEnabled(params)),
                DefaultSchedulePolicy,
                DefaultRetryPolicy,
                EmptyTask.instance,
                FilterEngineStateConfiguration(),
            ),
            params = params,
            false,
            false,
            false,
            this::nextState,
        )
    }
}
