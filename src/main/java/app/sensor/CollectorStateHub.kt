/*
 * Gathers the injected collector providers into three lazily built collections, publishes a state
 * record through a battery-time sampler found in one of them, and assigns configurations to
 * collectors by their runtime type. Each collection comes from its own initializer object passed
 * to lazy, so none is built until its value is first read. The default synchronized lazy builds
 * each one at most once. publishState reads sensorStream and so forces that set to be built.
 * applyConfigs is static and needs no hub instance; it is how a set of mixed configuration objects
 * reaches each collector's configState.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DependencyListProvider
import com.dratetec.mobilesdk.sensorengine.internal.SensorStreamDependencies
import com.dratetec.mobilesdk.sensorengine.internal.StateDependencies
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import javax.inject.Provider

/**
 * Several providers go to more than one collection: accelerometerCollector reaches both
 * sensorStream and motionStream, and batteryTupleCollector reaches both stateStream and
 * motionStream. Whether those calls yield the same instance depends on each provider.
 */
internal class CollectorStateHub(
  accelerometerCollector: Provider<out ConfigurableCollector>,
  activityRecognitionCollector: Provider<out ConfigurableCollector>,
  androidAutoStatusCollector: Provider<out ConfigurableCollector>,
  audioModeCollector: Provider<out ConfigurableCollector>,
  audioStateCollector: Provider<out ConfigurableCollector>,
  batteryTupleCollector: Provider<out ConfigurableCollector>,
  geofenceCollector: Provider<out ConfigurableCollector>,
  gravityCollector: Provider<out ConfigurableCollector>,
  gyroscopeCollector: Provider<out ConfigurableCollector>,
  locationCollector: Provider<out ConfigurableCollector>,
  locationTupleCollector: Provider<out ConfigurableCollector>,
  magnetometerCollector: Provider<out ConfigurableCollector>,
  phoneCollector: Provider<out ConfigurableCollector>,
  pressureCollector: Provider<out ConfigurableCollector>,
  quaternionGameRotationCollector: Provider<out ConfigurableCollector>,
  quaternionRotationCollector: Provider<out ConfigurableCollector>,
  screenCollector: Provider<out ConfigurableCollector>,
  screenStateCollector: Provider<out ConfigurableCollector>,
  significantMotionCollector: Provider<out ConfigurableCollector>,
  startStopTupleCollector: Provider<out ConfigurableCollector>,
  stateChangeCollector: Provider<out ConfigurableCollector>,
  stateCollector: Provider<out ConfigurableCollector>,
  telephoneTupleCollector: Provider<out ConfigurableCollector>,
  userAccelerationCollector: Provider<out ConfigurableCollector>,
  userActivityTransitionTupleCollector: Provider<out ConfigurableCollector>,
  userActivityTupleCollector: Provider<out ConfigurableCollector>,
  sensorRecorderProvider: Provider<out ConfigurableCollector>,
  providerFactory: Provider<out ConfigurableCollector>,
) {
  // Sixteen providers feed this set, and it is the only collection publishState reads, so one of
  // them must yield a BatteryTimeSampler for publishState to succeed.
  public val sensorStream: Lazy<Set<ConfigurableCollector>> = lazy(
    SensorStreamDependencies(accelerometerCollector, activityRecognitionCollector,
        androidAutoStatusCollector, geofenceCollector, gravityCollector, gyroscopeCollector,
        locationCollector, magnetometerCollector, phoneCollector, pressureCollector,
        quaternionGameRotationCollector, quaternionRotationCollector, screenCollector,
        significantMotionCollector, stateCollector, userAccelerationCollector)
  )

  // Eleven providers feed this set; sensorRecorderProvider and providerFactory appear in no other
  // collection.
  public val stateStream: Lazy<Set<ConfigurableCollector>> = lazy(
    StateDependencies(audioStateCollector, batteryTupleCollector, locationTupleCollector,
        screenStateCollector, startStopTupleCollector, stateChangeCollector,
        telephoneTupleCollector, userActivityTransitionTupleCollector, userActivityTupleCollector,
        sensorRecorderProvider, providerFactory)
  )

  // Unlike the other two, this is a List, so it keeps whatever order and duplicates the
  // initializer gives it; audioModeCollector reaches only this collection.
  public val motionStream: Lazy<List<ConfigurableCollector>> = lazy(
    DependencyListProvider(accelerometerCollector, audioModeCollector, batteryTupleCollector,
        gravityCollector, gyroscopeCollector, magnetometerCollector, phoneCollector,
        pressureCollector, locationTupleCollector, quaternionGameRotationCollector,
        quaternionRotationCollector, screenCollector, startStopTupleCollector,
        userAccelerationCollector)
  )

  // Builds one StateData from the transition and from the sampler's battery reading and clocks,
  // then hands it to that same sampler's channel. The state is stored as its name string, not as
  // the state object. If last() throws, it does so before any record is built, so nothing is sent.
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
    collector.channel.send(stateData)
  }

  // @JvmStatic on the member lets Java callers reach applyConfigs as
  // CollectorStateHub.applyConfigs without going through Companion.
  public companion object {
    /**
     * Example: for a GyroscopeCollector and configs holding one AccelerometerConfiguration and one
     * GyroscopeConfiguration, only the GyroscopeConfiguration passes the filter and becomes
     * configState.value. Each branch fixes which config class its collector type takes, and that
     * class does not always share the collector's name, as BatteryTimeSampler taking
     * DefaultBatchPolicy shows.
     */
    @JvmStatic
    public fun applyConfigs(collector: ConfigurableCollector, configs: Set<*>) {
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
