/*
 * Declares twenty-two factory methods, each taking one collaborator and returning an interface
 * built around it, so callers get narrow views of schedulers, holders, providers and resolvers.
 * Method names do not always match their return types; createAvailability, for instance, yields a
 * WifiConnectionState.
 */
package app.sensor;

public interface ManagerFactory {
    GeofenceSource createGeofenceSource(GeofenceConfig config);
    PlaybackController createPlaybackController(PlaybackStatusProvider status);
    FlowCombiner createFlowCombiner(BroadcastFlowSource source);
    AudioModeFlowFactory createAudioModeFlowFactory(AudioSource source);
    ValueSource createValueSource(UsageStatsBucketProvider provider);
    TrackingConstants createTrackingConstants(EnhancedTripStateResolver resolver);
    CurrentHolder createCurrentHolder(LocationHolder holder);
    PlayServicesChecker createPlayServicesChecker(PlayServicesVersionProvider provider);
    /**
     * SensorEngineFactory2 passes a SuspendLifecycle, a PeriodicTaskRunner and a LifecycleActions
     * into SensorEngineController under scheduler names. This method, createPeriodicTaskRunner and
     * createLifecycleActions build such values from their schedulers.
     */
    SuspendLifecycle createSuspendLifecycle(HeartbeatUploadScheduler scheduler);
    StateSource createStateSource(NoLoStateHolder holder);
    IntentFactory createIntentFactory(StickyIntentReceiver receiver);
    CountSource createCountSource(NoLoStatusProvider provider);
    AltitudeSource createAltitudeSource(SampleFlowHolder holder);
    AudioRoute createAudioRoute(AudioRouteResolver resolver);
    PeriodicTaskRunner createPeriodicTaskRunner(TickUploadScheduler scheduler);
    RecordStore createRecordStore(CrashSettingsService service);
    TimedFlowQuery createTimedFlowQuery(DelayedFlowDecorator decorator);
    GpsStateWatcher createGpsStateWatcher(GpsStateFlowSource source);
    SettingsHolder createSettingsHolder(ProcessImportanceProvider provider);
    SensorRecordingController createSensorRecordingController(EnhancedTripRecordingStateHolder holder);
    WifiConnectionState createAvailability(WifiConnectionChecker checker);
    LifecycleActions createLifecycleActions(UploadScheduler scheduler);
}
