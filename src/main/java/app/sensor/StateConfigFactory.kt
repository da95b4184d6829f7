/*
 * Builds one fixed driving state configuration, whatever the params are, and copies the params
 * into the result unchanged. Its component set is narrowed by four chained steps in a fixed order:
 * SDK configuration first, then two profile-based filters, then the sensor-availability filter,
 * each step working on the previous step's output. The task set and the flags are constant
 * literals, so only the surviving components and the params can differ between calls.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.NotSupportedMetaDataDispatcher

/**
 * Each collaborator is used at exactly one point: the SDK configuration in the first step, the
 * profile source once per call, and the sensor checker in the last step.
 */
class StateConfigFactory(
    private val sensorChecker: SensorChecker,
    private val currentConfigProvider: ConfigProvider,
    private val sdkConfiguration: EffectiveConfigSource
) : SessionLookup {
    override fun findSession(params: StateConfigParams): ConfiguredState {
        // The profile is read once per call so that both profile filters below work from the same
        // profile, even if the provider's answer changes between reads.
        val profile = currentConfigProvider.getProfile()
        // Because components go into a set, equal entries collapse into one, and the filters can
        // only remove entries, never add them.
        return ConfiguredState(
            name = "EXT_DRIVING",
            components =
                setOf(
                    ActivityRecognitionConfiguration(),
                    LocationConfiguration(),
                    MagnetometerConfiguration(0),
                    PressureConfiguration(),
                    GyroscopeConfiguration(0),
                    SensorParams(
                        rate = 0,
                    ),
                    ScreenConfiguration(true),
                    GravityConfiguration,
                    UserAccelerationConfiguration(0),
                    TelephoneTupleConfiguration(),
                    UiTupleConfiguration(),
                    AudioStateConfiguration(),
                    BatteryConfiguration(),
                    PowerStateConfiguration,
                    DataFinalizationConfiguration(),
                    LocationTupleConfiguration(),
                    WifiConfiguration(),
                    UserActivityTupleConfiguration(0),
                    WifiHeartbeatConfiguration(),
                    WifiScanListTupleConfiguration(),
                ).withSdkConfiguration(sdkConfiguration)
                    .filterCodeUnavailable(profile)
                    .filterByProfile(profile)
                    .filterAvailable(sensorChecker),
            tasks =
                setOf(
                    RequestSingletonPermissionsAction,
                    UploadParams(
                        maxBatchAge = 9.0,
                        isZippedV1 = true,
                        isZippedV2 = true,
                    ),
                    SetLocationRequestStateAction,
                    SetRateAction,
                    RequestGeneratedFilesAction(false),
                    ScheduleUploadsAction,
                    ManageVmNotificationAction,
                    FilterEngineConfiguration(
                        longAccelHannCoeffs = 1,
                        motionTimerThresholdMinutes = 6,
                        recordRowCsvEnabled = false,
                    )
                ),
            params = params,
            aggressive = true,
            settleAgain = true,
            allFilter = false,
            drivingMetadata = NotSupportedMetaDataDispatcher,
        )
    }
}
