package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DependencyListProvider
import com.dratetec.mobilesdk.sensorengine.internal.SensorStreamDependencies
import com.dratetec.mobilesdk.sensorengine.internal.StateDependencies
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData

/**
 * Builds three lazily created dependency groups from the same collector providers; several
 * providers (battery tuple, location tuple, start/stop tuple, screen, gravity and others) are
 * shared by more than one group.
 */
public class CollectorStateHub(
  accelerometerCollector: SessionFactoryProvider,
  activityRecognitionCollector: ConfigProvider2,
  androidAutoStatusCollector: SensorSessionProvider2,
  audioModeCollector: TripEngineProvider,
  audioStateCollector: AudioStateCollectorFactory,
  batteryTupleCollector: BatteryTupleCollector,
  geofenceCollector: RecordingEngineProvider,
  gravityCollector: ComponentFactory5,
  gyroscopeCollector: ConnectionProviderFactory,
  locationCollector: TripRecorderProvider,
  locationTupleCollector: SensorSessionProvider,
  magnetometerCollector: RecordingProvider,
  phoneCollector: PhoneCollectorProvider,
  pressureCollector: PressureCollectorFactory,
  quaternionGameRotationCollector: QuaternionGameRotationCollectorFactory,
  quaternionRotationCollector: PipelineProvider,
  screenCollector: AnalysisProvider,
  screenStateCollector: SensorDataProvider,
  significantMotionCollector: ProviderFactory2,
  startStopTupleCollector: StateFactory,
  stateChangeCollector: StateChangeCollectorProvider,
  stateCollector: UploadSessionProvider,
  telephoneTupleCollector: ConfigStoreProvider,
  userAccelerationCollector: SensorDataProvider2,
  userActivityTransitionTupleCollector: CombinedFlowProvider,
  userActivityTupleCollector: ServiceStateProvider,
  sensorRecorderProvider: SensorRecorderProvider,
  providerFactory: ProviderFactory,
) {
  /**
   * The dependencies object is passed as the lazy initializer, so the set is built on the first
   * read of value and then reused. The default synchronized mode builds it only once across
   * threads.
   */
  public val sensorStream: Lazy<Set<*>> = lazy(
    SensorStreamDependencies(accelerometerCollector, activityRecognitionCollector,
        androidAutoStatusCollector, geofenceCollector, gravityCollector, gyroscopeCollector,
        locationCollector, magnetometerCollector, phoneCollector, pressureCollector,
        quaternionGameRotationCollector, quaternionRotationCollector, screenCollector,
        significantMotionCollector, stateCollector, userAccelerationCollector)
  )

  /**
   * Built independently of sensorStream; reading one never triggers creation of the other.
   */
  public val stateStream: Lazy<*> = lazy(
    StateDependencies(audioStateCollector, batteryTupleCollector, locationTupleCollector,
        screenStateCollector, startStopTupleCollector, stateChangeCollector,
        telephoneTupleCollector, userActivityTransitionTupleCollector, userActivityTupleCollector,
        sensorRecorderProvider, providerFactory)
  )

  /**
   * audioModeCollector appears only in this group.
   */
  public val motionStream: Lazy<*> = lazy(
    DependencyListProvider(accelerometerCollector, audioModeCollector, batteryTupleCollector,
        gravityCollector, gyroscopeCollector, magnetometerCollector, phoneCollector,
        pressureCollector, locationTupleCollector, quaternionGameRotationCollector,
        quaternionRotationCollector, screenCollector, startStopTupleCollector,
        userAccelerationCollector)
  )

  public suspend fun publishState(transition: StateTransition) {
    // Reading value forces creation of the whole sensor set. If several StateCollector entries
    // exist, the last in iteration order wins; last() throws NoSuchElementException when there is
    // none.
    val collector: StateCollector = sensorStream.value.filterIsInstance<StateCollector>().last()
    // Only time, transition value, state id, source and start time are real; the zero fields are
    // fixed placeholders. The start time is converted from micros to millis, so 1_500_000 µs
    // becomes 1500 ms.
    val stateData: StateData =
      StateData(collector.clock.now(), 0.0f, 0.0, 0.0, 0.0f, transition.value, transition.state.id,
          collector.source.current(), collector.startMicros.microsToMillis, 0L)
    // publishState suspends until send returns.
    collector.output.send(stateData)
  }

  public companion object {
    @JvmStatic
    public fun applyConfigs(collector: StateHolder2, configs: Set<*>) {
      // Branches are tested top to bottom, so a collector matching several types takes the first
      // one listed. Each branch assigns the first config of its type in set iteration order.
      // Because the filter type is nullable, a null element in configs also counts as a match and
      // can be assigned. first() throws NoSuchElementException when no config of that type is
      // present. Any collector type not listed throws IllegalStateException.
      when (collector) {
        is AccelerometerCollector -> collector.configState.value = configs
            .filterIsInstance<MotionEvent2?>().first()
        is ActivityRecognitionCollector -> collector.configState.value = configs
            .filterIsInstance<ActivityRecognitionConfiguration?>().first()
        is AndroidAutoStatusCollector -> collector.configState.value = configs
            .filterIsInstance<DefaultUiConfiguration?>().first()
        is AudioModeCollector -> collector.configState.value = configs
            .filterIsInstance<AudioModeConfiguration?>().first()
        is BatteryCollector -> collector.configState.value = configs
            .filterIsInstance<BatteryConfiguration?>().first()
        is GeofenceCollector -> collector.configState.value = configs
            .filterIsInstance<GeofenceConfig?>().first()
        is GravityCollector -> collector.configState.value = configs
            .filterIsInstance<GravityConfiguration?>().first()
        is GyroscopeCollector -> collector.configState.value = configs
            .filterIsInstance<GyroscopeConfiguration?>().first()
        is LocationCollector -> collector.configState.value = configs
            .filterIsInstance<LocationConfiguration?>().first()
        is MagnetometerCollector -> collector.configState.value = configs
            .filterIsInstance<MagnetometerConfiguration?>().first()
        is PhoneCollector -> collector.configState.value = configs
            .filterIsInstance<PhoneConfiguration?>().first()
        is PressureCollector -> collector.configState.value = configs
            .filterIsInstance<PressureConfiguration?>().first()
        is QuaternionGameRotationCollector -> collector.configState.value = configs
            .filterIsInstance<HertzConfiguration?>().first()
        is QuaternionRotationCollector -> collector.configState.value = configs
            .filterIsInstance<QuaternionRotationConfiguration?>().first()
        is ScreenCollector -> collector.configState.value = configs
            .filterIsInstance<ScreenConfiguration?>().first()
        is SignificantMotionCollector -> collector.configState.value = configs
            .filterIsInstance<EmptyState?>().first()
        is StateCollector -> collector.configState.value = configs
            .filterIsInstance<DefaultBatchPolicy?>().first()
        is UserAccelerationCollector -> collector.configState.value = configs
            .filterIsInstance<UserAccelerationConfiguration?>().first()
        is TelephoneTupleCollector -> collector.configState.value = configs
            .filterIsInstance<TelephoneTupleConfiguration?>().first()
        is UiTupleCollector -> collector.configState.value = configs
            .filterIsInstance<UiTupleConfiguration?>().first()
        is AudioStateCollector -> collector.configState.value = configs
            .filterIsInstance<AudioStateConfiguration?>().first()
        is DefaultInstanceCollector -> collector.configState.value = configs
            .filterIsInstance<DefaultInstance2?>().first()
        is TickWritingCollector -> collector.configState.value = configs
            .filterIsInstance<TickWritingConfig?>().first()
        is LocationTupleCollector -> collector.configState.value = configs
            .filterIsInstance<LocationTupleConfiguration?>().first()
        is UserActivityTupleCollector -> collector.configState.value = configs
            .filterIsInstance<UserActivityTupleConfiguration?>()
            .first()
        is RecognitionCollector -> collector.configState.value = configs
            .filterIsInstance<RecognitionConfiguration?>().first()
        is WifiHeartbeatCollector -> collector.configState.value = configs
            .filterIsInstance<WifiHeartbeatConfiguration?>().first()
        is WifiScanListTupleCollector -> collector.configState.value = configs
            .filterIsInstance<WifiScanListTupleConfiguration?>().first()
        else -> throw IllegalStateException("Unknown collector: ${collector::class.java}")
      }
    }
  }
}
