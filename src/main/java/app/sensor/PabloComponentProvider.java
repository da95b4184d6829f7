/*
 * Dagger factory that assembles a SensorEngineComponent. Each get() call resolves all sixteen
 * bindings in declaration order, casts each result to the type the component expects, and creates
 * two new IndexedFunction objects. It then passes everything to the component constructor by
 * position. A binding that yields a different type fails at its cast with ClassCastException
 * before the component is built.
 */
package app.sensor;

import dagger.internal.Factory;
import settings.SettingsStore;
import timing.TimeSource;

public final class PabloComponentProvider implements Factory {
    public final CachedBinding sessionManager;
    public final CachedBinding sensorRegistry;
    public final CachedBinding collectorRegistry;
    public final LazyBinding locationSource;
    public final CachedBinding dataStore;
    public final InstanceBinding settingsStore;
    public final SingletonBinding activitySource;
    public final CachedBinding recordingController;
    public final CachedBinding uploadScheduler;
    public final ModuleBinding permissionChecker;
    public final CachedBinding batteryMonitor;
    public final ScopedBinding audioMonitor;
    public final CachedBinding storageMonitor;
    public final CachedBinding secondaryDataStore;
    public final SingletonBinding timeSource;
    public final LazyBinding eventLogger;

    /**
     * Parameters are stored as given; the order here must match the order the generated graph
     * passes them in.
     */
    public PabloComponentProvider(CachedBinding sessionManager, CachedBinding sensorRegistry,
            CachedBinding collectorRegistry, LazyBinding locationSource, CachedBinding dataStore,
            InstanceBinding settingsStore, SingletonBinding activitySource, CachedBinding recordingController,
            CachedBinding uploadScheduler, ModuleBinding permissionChecker, CachedBinding batteryMonitor,
            ScopedBinding audioMonitor, CachedBinding storageMonitor, CachedBinding secondaryDataStore,
            SingletonBinding timeSource, LazyBinding eventLogger) {
        this.sessionManager = sessionManager;
        this.sensorRegistry = sensorRegistry;
        this.collectorRegistry = collectorRegistry;
        this.locationSource = locationSource;
        this.dataStore = dataStore;
        this.settingsStore = settingsStore;
        this.activitySource = activitySource;
        this.recordingController = recordingController;
        this.uploadScheduler = uploadScheduler;
        this.permissionChecker = permissionChecker;
        this.batteryMonitor = batteryMonitor;
        this.audioMonitor = audioMonitor;
        this.storageMonitor = storageMonitor;
        this.secondaryDataStore = secondaryDataStore;
        this.timeSource = timeSource;
        this.eventLogger = eventLogger;
    }

    @Override
    public final Object get() {
        // Resolution order follows the field order, so any side effects of a binding's get happen
        // in this sequence.
        SessionManager manager = (SessionManager) sessionManager.get();
        SensorRegistry sensors = (SensorRegistry) sensorRegistry.get();
        CollectorRegistry collectors = (CollectorRegistry) collectorRegistry.get();
        LocationSource location = (LocationSource) locationSource.get();
        DataStore store = (DataStore) dataStore.get();
        SettingsStore settings = (SettingsStore) settingsStore.get();
        ActivitySource activity = (ActivitySource) activitySource.get();
        RecordingController recording = (RecordingController) recordingController.get();
        UploadScheduler uploads = (UploadScheduler) uploadScheduler.get();
        PermissionChecker permissions = (PermissionChecker) permissionChecker.get();
        BatteryMonitor battery = (BatteryMonitor) batteryMonitor.get();
        AudioMonitor audio = (AudioMonitor) audioMonitor.get();
        StorageMonitor storage = (StorageMonitor) storageMonitor.get();
        // Cast to the same type as store, so swapping the two bindings compiles but wires the
        // stores the wrong way round.
        DataStore secondaryStore = (DataStore) secondaryDataStore.get();
        TimeSource time = (TimeSource) timeSource.get();
        EventLogger logger = (EventLogger) eventLogger.get();
        // Two new IndexedFunction objects are made on every get() call, never shared between
        // components.
        IndexedFunction firstFunction = new IndexedFunction(17);
        IndexedFunction secondFunction = new IndexedFunction(24);
        // Arguments are positional. Reordering them must match the SensorEngineComponent
        // constructor exactly, especially the two DataStore and two IndexedFunction arguments,
        // whose types alone cannot catch a swap.
        return new SensorEngineComponent(manager, sensors, collectors, location, store, settings, activity, recording,
                uploads, permissions, battery, audio, storage, secondaryStore, time, logger, firstFunction,
                secondFunction);
    }
}
