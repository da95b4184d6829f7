/*
 * Produces the cooldown session state. A fixed set of candidate collector configurations is
 * narrowed to what the current profile, the effective SDK configuration and the device's sensors
 * allow. The result is then wrapped with a fixed set of state settings and flags.
 */
package app.sensor

class CooldownStateProvider(private val currentConfigProvider: RecordingConfigurationProvider,
                            private val sensorChecker: SensorChecker,
                            private val sdkConfiguration: EffectiveConfigProvider,
) : SessionLookup {
    override fun findSession(params: StateConfigParams): ConfiguredState {
        val currentConfig = currentConfigProvider.profile
        // Each filter narrows the previous result, so an item must pass all four checks to stay.
        // The profile read above is used by both profile filters, so one call sees a single
        // consistent profile.
        val collectedTuples = setOf(
            DefaultBatchPolicy,
            DefaultInstance2,
            BatteryConfiguration(),
        )
            .filterByConfig(currentConfig)
            .applyNoLoDrivingFilter(sdkConfiguration, hasDrivingStarted = false)
            .filterByConfiguration(currentConfig)
            .applySensorAvailabilityFilter(sensorChecker)

        // Not a driving state, but wakeful and in the foreground; ::nextState picks the following
        // state.
        return ConfiguredState(
            "NOLO_COOLDOWN",
            collectedTuples,
            setOf(
                SessionState(0.0f, 30, 320, false),
                DefaultSingleton,
                DefaultLocationPolicy,
                DefaultRetryPolicy,
                DataFinalizationConfiguration(),
                DefaultSensorConfig,
                FilterEngineStateConfiguration(recordingIntervalMilliseconds = 1, fileDurationMultiplier = 2, isCharging = false)
            ),
            params,
            isDriving = false,
            isWakeful = true,
            isForeground = true,
            ::nextState
        )
    }
}
