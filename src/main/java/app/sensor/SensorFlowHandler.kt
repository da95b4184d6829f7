/*
 * Answers every lookup with a newly built state named NOLO_STILL, carrying the given params. Its
 * filter set is narrowed first by applyNoLoDrivingFilter in passive mode, then by the sensors the
 * checker reports. The processors are a fixed set, backloading and file writing are off, the doze
 * listener is on, and nextState runs afterwards.
 */
package app.sensor

/** State lookup filtered by runtime sensor availability. */
class SensorFlowHandler(
  private val sensorChecker: SensorChecker,
  private val sdkConfiguration: EffectiveConfigSource,
) : SessionLookup {
  override fun findSession(params: StateConfigParams): ConfiguredState {
    val delegate =
      ConfiguredState(
        stateName = "NOLO_STILL",
        filters =
          setOf(EmptyState.INSTANCE, DefaultBatchPolicy.INSTANCE, DefaultInstance.INSTANCE)
            .applyNoLoDrivingFilter(sdkConfiguration, passive = true)
            .applySensorAvailabilityFilter(sensorChecker),
        processors =
          setOf(
            DefaultSingleton.INSTANCE,
            DefaultLocationPolicy.INSTANCE,
            DefaultSensorConfig.INSTANCE,
            DataFinalizationConfiguration(),
            DefaultRetryPolicy.INSTANCE,
            FilterEngineConfiguration(0, 2, false),
          ),
        stateConfigParams = params,
        allowBackloading = false,
        writeToFile = false,
        dozeListenerEnabled = true,
        postState = ::nextState,
      )
    return delegate
  }
}
