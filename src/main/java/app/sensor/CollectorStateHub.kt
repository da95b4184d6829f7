package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DependencyListProvider
import com.dratetec.mobilesdk.sensorengine.internal.SensorStreamDependencies
import com.dratetec.mobilesdk.sensorengine.internal.StateDependencies
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import javax.inject.Provider

/**
 * Builds three lazily created dependency groups from the same collector providers; several
 * providers (battery tuple, location tuple, start/stop tuple, screen, gravity and others) are
 * shared by more than one group.
 */
internal class CollectorStateHub(
  accelerometerCollector: Provider<out StateHolder2>,
  activityRecognitionCollector: Provider<out StateHolder2>,
  androidAutoStatusCollector: Provider<out StateHolder2>,
  audioModeCollector: Provider<out StateHolder2>,
  audioStateCollector: Provider<out StateHolder2>,
  batteryTupleCollector: Provider<out StateHolder2>,
  geofenceCollector: Provider<out StateHolder2>,
  gravityCollector: Provider<out StateHolder2>,
  gyroscopeCollector: Provider<out StateHolder2>,
  locationCollector: Provider<out StateHolder2>,
  locationTupleCollector: Provider<out StateHolder2>,
  magnetometerCollector: Provider<out StateHolder2>,
  phoneCollector: Provider<out StateHolder2>,
  pressureCollector: Provider<out StateHolder2>,
  quaternionGameRotationCollector: Provider<out StateHolder2>,
  quaternionRotationCollector: Provider<out StateHolder2>,
  screenCollector: Provider<out StateHolder2>,
  screenStateCollector: Provider<out StateHolder2>,
  significantMotionCollector: Provider<out StateHolder2>,
  startStopTupleCollector: Provider<out StateHolder2>,
  stateChangeCollector: Provider<out StateHolder2>,
  stateCollector: Provider<out StateHolder2>,
  telephoneTupleCollector: Provider<out StateHolder2>,
  userAccelerationCollector: Provider<out StateHolder2>,
  userActivityTransitionTupleCollector: Provider<out StateHolder2>,
  userActivityTupleCollector: Provider<out StateHolder2>,
  sensorRecorderProvider: Provider<out StateHolder2>,
  providerFactory: Provider<out StateHolder2>,
) {
  /**
   * The dependencies object is passed as the lazy initializer, so the set is built on the first
   * read of value and then reused. The default synchronized mode builds it only once across
   * threads.
   */
  public val sensorStream: Lazy<Set<StateHolder2>> = lazy(
    SensorStreamDependencies(accelerometerCollector, activityRecognitionCollector,
        androidAutoStatusCollector, geofenceCollector, gravityCollector, gyroscopeCollector,
        locationCollector, magnetometerCollector, phoneCollector, pressureCollector,
        quaternionGameRotationCollector, quaternionRotationCollector, screenCollector,
        significantMotionCollector, stateCollector, userAccelerationCollector)
  )

  /**
   * Built independently of sensorStream; reading one never triggers creation of the other.
   */
  public val stateStream: Lazy<Set<StateHolder2>> = lazy(
    StateDependencies(audioStateCollector, batteryTupleCollector, locationTupleCollector,
        screenStateCollector, startStopTupleCollector, stateChangeCollector,
        telephoneTupleCollector, userActivityTransitionTupleCollector, userActivityTupleCollector,
        sensorRecorderProvider, providerFactory)
  )

  /**
   * audioModeCollector appears only in this group.
   */
  public val motionStream: Lazy<List<StateHolder2>> = lazy(
    DependencyListProvider(accelerometerCollector, audioModeCollector, batteryTupleCollector,
        gravityCollector, gyroscopeCollector, magnetometerCollector, phoneCollector,
        pressureCollector, locationTupleCollector, quaternionGameRotationCollector,
        quaternionRotationCollector, screenCollector, startStopTupleCollector,
        userAccelerationCollector)
  )

  public suspend fun publishState(transition: StateTransition) {
    // Reading value forces creation of the whole sensor set. If several BatteryTimeSampler entries
    // exist, the last in iteration order wins; last() throws NoSuchElementException when there is
    // none.
    val collector: BatteryTimeSampler = sensorStream.value.filterIsInstance<BatteryTimeSampler>().last()
    // Only battery level, transition reason, state name, time and filter engine time are real; the
    // zero fields are fixed placeholders.
    val stateData: StateData =
      StateData(collector.batteryInfo.accuracy, 0.0f, 0.0, 0.0, 0.0f, transition.value, transition.state.name,
          collector.timeProvider.now, collector.filterEngineTimeProvider.durationMillis, 0L)
    // publishState suspends until send returns.
    collector.channel.send(stateData)
  }

  public companion object {
    @JvmStatic
    public fun applyConfigs(collector: StateHolder2, configs: Set<*>) {
      // Branches are tested top to bottom, so a collector matching several types takes the first
      // one listed. Each branch assigns the first config of its type in set iteration order.
      // Because the filter type is nullable, a null element in configs also counts as a match and
      // can be assigned. A collector whose type has no config in the set gets null, so it stops.
      // Any collector type not listed throws IllegalStateException.
      when (collector) {
        is AccelerometerCollector -> collector.configState.value = configs
            .filterIsInstance<AccelerometerConfiguration?>().firstOrNull()
        is ThrottledConfigFlow -> collector.configState.value = configs
            .filterIsInstance<AudioModeConfiguration?>().firstOrNull()
        is BatteryFlowSource -> collector.configState.value = configs
            .filterIsInstance<DefaultUiConfiguration?>().firstOrNull()
        is PowerAwareStateFlowSource -> collector.configState.value = configs
            .filterIsInstance<BatteryConfiguration?>().firstOrNull()
        is GravityCollector -> collector.configState.value = configs
            .filterIsInstance<GravityConfiguration?>().firstOrNull()
        is GyroscopeCollector -> collector.configState.value = configs
            .filterIsInstance<GyroscopeConfiguration?>().firstOrNull()
        is LocationFlowProvider -> collector.configState.value = configs
            .filterIsInstance<LocationConfiguration?>().firstOrNull()
        is LocationTripSource -> collector.configState.value = configs
            .filterIsInstance<LocationTupleConfiguration?>().firstOrNull()
        is MagnetometerCollector -> collector.configState.value = configs
            .filterIsInstance<MagnetometerConfiguration?>().firstOrNull()
        is CrashSettingsDao -> collector.configState.value = configs
            .filterIsInstance<PhoneConfiguration?>().firstOrNull()
        is PressureSensorSource -> collector.configState.value = configs
            .filterIsInstance<PressureConfiguration?>().firstOrNull()
        is SensorEventCollector -> collector.configState.value = configs
            .filterIsInstance<QuaternionGameRotationConfiguration?>().firstOrNull()
        is QuaternionRotationCollector -> collector.configState.value = configs
            .filterIsInstance<QuaternionRotationConfiguration?>().firstOrNull()
        is DisplayStateFlowSource -> collector.configState.value = configs
            .filterIsInstance<ScreenConfiguration?>().firstOrNull()
        is DrivingConfigFlow -> collector.configState.value = configs
            .filterIsInstance<TickWritingConfig?>().firstOrNull()
        is BatteryTimeSampler -> collector.configState.value = configs
            .filterIsInstance<DefaultBatchPolicy?>().firstOrNull()
        is UserAccelerationCollector -> collector.configState.value = configs
            .filterIsInstance<UserAccelerationConfiguration?>().firstOrNull()
        else -> throw IllegalStateException("Unknown collector: ${collector::class.java}")
      }
    }
  }
}
