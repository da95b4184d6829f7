/*
 * Dependency-injection factory that builds one of twelve service types on each get call, chosen by
 * index. Five constructors fill the same four provider slots from different provider kinds. Two of
 * them fix index at 7 or 11, and the other three take it as an argument. get casts each slot to
 * the provider kind and result type its case expects, so slots must match the index or a
 * ClassCastException follows.
 */
package app.sensor;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions;

import injection.Factory;
import injection.LazyProvider;
import injection.ValueHolder;
import provision.Provider;

public final class ServiceFactory3 implements Factory {
    /**
     * Selects the case in get. Values 0 to 10 have their own branch, and any other value,
     * including 11 and negatives, falls to the default, which builds a LocationDataRepository.
     */
    public final int index;
    public final Provider primary;
    public final Provider secondary;
    public final Provider tertiary;
    public final Provider quaternary;

    /**
     * Plain positional mapping: provider goes to primary, provider2 to secondary, provider3 to
     * tertiary and provider4 to quaternary.
     */
    public ServiceFactory3(Provider provider, Provider provider2, Provider provider3, Provider provider4, int i) {
        this.index = i;
        this.primary = provider;
        this.secondary = provider2;
        this.tertiary = provider3;
        this.quaternary = provider4;
    }

    /**
     * The middle two arguments are swapped: factory2 goes to tertiary and the first lazy provider
     * to secondary.
     */
    public ServiceFactory3(Factory factory, Factory factory2, LazyProvider lazyProvider, LazyProvider lazyProvider2, int i) {
        this.index = i;
        this.primary = factory;
        this.tertiary = factory2;
        this.secondary = lazyProvider;
        this.quaternary = lazyProvider2;
    }

    /**
     * The first lazy provider fills secondary and the second fills primary. The third lazy
     * provider goes to quaternary and the value holder to tertiary.
     */
    public ServiceFactory3(LazyProvider lazyProvider, LazyProvider lazyProvider2, LazyProvider lazyProvider3, ValueHolder valueHolder, int i) {
        this.index = i;
        this.secondary = lazyProvider;
        this.primary = lazyProvider2;
        this.quaternary = lazyProvider3;
        this.tertiary = valueHolder;
    }

    /**
     * Fixes index 7, the case that builds ForegroundRestartGeofenceManager from a Context held in
     * the value holder.
     */
    public ServiceFactory3(ValueHolder tertiary, ScopedProvider primary, ScopedProvider secondary, ScopedProvider quaternary) {
        this.index = 7;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
        this.quaternary = quaternary;
    }

    /**
     * Fixes index 11, which reaches the default branch; that branch needs a
     * PermissionRefresherProvider in quaternary.
     */
    public ServiceFactory3(LazyProvider secondary, ScopedProvider primary, LazyProvider tertiary, PermissionRefresherProvider quaternary) {
        this.index = 11;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public Object get() {
        EngineConfiguration engineConfiguration;
        RecordingOpener recordingOpener;
        switch (index) {
            case 0:
                // Builds ImpactDataProvider. primary must be a ScopedProvider and secondary a
                // LazyProvider, while tertiary and quaternary must be value holders carrying the
                // SDK configuration and the SDK versions.
                SensorSource impl = (SensorSource) ((ScopedProvider) primary).get();
                TimeProvider2 timeProvider2 = (TimeProvider2) ((LazyProvider) secondary).get();
                // Value holders are read through their value field rather than through get.
                SensorEngineSdkConfiguration sensorEngineSdkConfiguration = (SensorEngineSdkConfiguration) ((ValueHolder) tertiary).value;
                SensorEngineSdkVersions sensorEngineSdkVersions = (SensorEngineSdkVersions) ((ValueHolder) quaternary).value;
                return new ImpactDataProvider(impl, timeProvider2, sensorEngineSdkConfiguration, sensorEngineSdkVersions);
            case 1:
                FlowCombiner compositeEventStore = (FlowCombiner) ((ServiceProvider) primary).get();
                InternalRecordingManager recordingLoader = (InternalRecordingManager) ((LazyProvider) secondary).get();
                CrashDatabaseManager recordingPersister = (CrashDatabaseManager) ((LazyProvider) tertiary).get();
                EngineProvider tripContext = (EngineProvider) ((LazyProvider) quaternary).get();
                // A new FallbackHandler with code 23 is created on every call instead of being
                // taken from a slot.
                return new HeartbeatTrigger2(compositeEventStore, recordingLoader, recordingPersister, tripContext, new FallbackHandler(23));
            case 2:
                // primary must be an injection Factory holding the SDK configuration. secondary
                // and quaternary are read through plain get, so any provider kind works there if
                // the result casts; the scope comes from quaternary.
                SensorEngineSdkConfiguration config = (SensorEngineSdkConfiguration) ((Factory) primary).get();
                ExportSessionFactory csvExporter = (ExportSessionFactory) secondary.get();
                ExportFactory exportFactory = (ExportFactory) ((ValueHolder) tertiary).value;
                kotlinx.coroutines.a0_2 scope = (kotlinx.coroutines.a0_2) quaternary.get();
                return new ExportCoordinator(config, csvExporter, exportFactory, scope);
            case 3:
                // Both file stores come from DaggerBase slots, primary then tertiary, and are
                // passed in as the internal store followed by the external store.
                FileStore internalTime = (FileStore) ((DaggerBase) primary).get();
                FileStore externalTime = (FileStore) ((DaggerBase) tertiary).get();
                FileUploader selectedDevices = (FileUploader) ((LazyProvider) secondary).get();
                FileFilter debugLoggerProvider = (FileFilter) ((LazyProvider) quaternary).get();
                return new TickFileCollector(internalTime, externalTime, selectedDevices, debugLoggerProvider);
            case 4:
                CrashDatabaseManager recordingPersister1 = (CrashDatabaseManager) ((LazyProvider) secondary).get();
                HeartbeatStore heartbeatStore = (HeartbeatStore) ((LazyProvider) primary).get();
                HeartbeatSink heartbeatUploader = (HeartbeatSink) ((LazyProvider) quaternary).get();
                // The network error extractor is taken from the value in tertiary and passed last.
                return new HeartbeatUploadJob(recordingPersister1, heartbeatStore, heartbeatUploader, (SensorEngineNetworkErrorExtractor) ((ValueHolder) tertiary).value);
            case 5:
                // Three slots are read with plain get, so any provider kind works for them as long
                // as the results cast; only secondary must be a LazyProvider.
                BluetoothHeadsetAudio bluetoothHeadsetAudio = (BluetoothHeadsetAudio) primary.get();
                AudioRouteChecker audioRouteChecker = (AudioRouteChecker) ((LazyProvider) secondary).get();
                BuildMaster activityRouter = (BuildMaster) tertiary.get();
                SelfPermissionChecker preferencesManager = (SelfPermissionChecker) quaternary.get();
                return new AudioRouteResolver(bluetoothHeadsetAudio, audioRouteChecker, activityRouter, preferencesManager);
            case 6:
                CrashDatabaseManager recordingPersister2 = (CrashDatabaseManager) ((LazyProvider) secondary).get();
                SuspendRunner networkManager = (SuspendRunner) ((LazyProvider) primary).get();
                // quaternary must be a ComponentFactory3 supplying the tick file sender, and
                // tertiary a value holder with the error extractor.
                TickFileSender tickFileManager = (TickFileSender) ((ComponentFactory3) quaternary).get();
                return new TickFilesUploaderImpl(recordingPersister2, networkManager, tickFileManager, (SensorEngineNetworkErrorExtractor) ((ValueHolder) tertiary).value);
            case 7:
                // Matches the index-7 constructor's layout: a Context value in tertiary and scoped
                // providers in the other three slots.
                Context context = (Context) ((ValueHolder) tertiary).value;
                SelfPermissionChecker sensorEnginePermissionCheckerProvider = (SelfPermissionChecker)
                        ((ScopedProvider) primary).get();
                FusedLocationClientSource fusedLocationClientProvider = (FusedLocationClientSource) ((ScopedProvider) secondary).get();
                com.google.android.gms.location.f_2 mainDispatcher = (com.google.android.gms.location.f_2) ((ScopedProvider) quaternary).get();
                return new ForegroundRestartGeofenceManager(context, sensorEnginePermissionCheckerProvider, fusedLocationClientProvider, mainDispatcher);
            case 8:
                // primary must be a VariantProvider. The other three slots are lazy providers read
                // in slot order and passed in that order.
                recordingOpener = (RecordingOpener) ((VariantProvider) primary).get();
                CrashDatabaseManager recordFactory = (CrashDatabaseManager)
                        ((LazyProvider) secondary).get();
                TimeProvider2 timeProvider = (TimeProvider2) ((LazyProvider) tertiary).get();
                engineConfiguration = (EngineConfiguration) ((LazyProvider) quaternary).get();
                return new SensorRecorder(recordingOpener, recordFactory, timeProvider, engineConfiguration);
            case 9:
                SensorEngineSdkConfiguration mSensorEngineSdkConfiguration = (SensorEngineSdkConfiguration) ((Factory) primary).get();
                SensorSink sensorEngineSdkContextManager = (SensorSink) secondary.get();
                CrashDatabaseManager sensorEnginePermissionsManagerProvider = (CrashDatabaseManager) tertiary.get();
                // quaternary must be an AccelerometerHandlerFactory. secondary and tertiary are
                // read through plain get.
                AccelerometerHandler lifecycleLoggerProvider = (AccelerometerHandler) ((AccelerometerHandlerFactory) quaternary).get();
                return new SensorFlowConfigForwarder(mSensorEngineSdkConfiguration, sensorEngineSdkContextManager, sensorEnginePermissionsManagerProvider, lifecycleLoggerProvider);
            case 10:
                AudioManager audioManager = (AudioManager) ((ScopedProvider) primary).get();
                // tertiary must be a BluetoothAdapterProvider, and its result is handed to the
                // monitor after the audio manager.
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) ((BluetoothAdapterProvider) tertiary).get();
                SelfPermissionChecker permissionChecker = (SelfPermissionChecker) ((LazyProvider) secondary).get();
                BuildMaster buildMaster = (BuildMaster) ((LazyProvider) quaternary).get();
                return new AudioBluetoothMonitor(audioManager, bluetoothAdapter, permissionChecker, buildMaster);
            default:
                // Also reached for index 11 through the matching constructor. Values are read from
                // secondary, primary, tertiary and quaternary and passed in that same order.
                FusedLocationClientSource backendApiClient  =
                        (FusedLocationClientSource) ((LazyProvider) secondary).get();
                LocationManager locationManager = (LocationManager) ((ScopedProvider) primary).get();
                SensorEngineHandlerProvider appConfigurationManager = (SensorEngineHandlerProvider) ((LazyProvider) tertiary).get();
                PermissionRefresher permissionRefresher = (PermissionRefresher) ((PermissionRefresherProvider) quaternary).get();
                return new LocationDataRepository(backendApiClient, locationManager, appConfigurationManager, permissionRefresher);
        }
    }
}
