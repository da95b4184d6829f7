/*
 * Dependency-injection factory that assembles one of seven different objects, choosing by index.
 * The general constructor takes an explicit index, while the other two fix index 0 and index 4. On
 * every get call, the chosen case resolves each slot again and returns a newly constructed object,
 * so nothing is cached here. Every case casts its slots to the wrapper types it expects
 * (LazyProvider, ValueHolder, SimpleProvider, DependencyProvider, Factory and others). A slot
 * holding another kind of object makes get throw ClassCastException.
 */
package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions;

import di.Factory;
import di.LazyProvider;
import di.ValueHolder;
import inject.Provider;

// Builds one of several components, chosen by index, from the same eight dependency slots.
public final class ServiceComponentFactory implements Factory {
    /**
     * Selects the branch in get. Values 0 to 5 each pick a fixed case, and any other value, such
     * as 6, falls to the default branch that builds a RecordingController2.
     */
    public final int index;
    /**
     * The first five slots are declared as Provider and the last three as LazyProvider. Each case
     * casts them to its own wrapper types, so the declared types alone do not show what a given
     * index needs.
     */
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final LazyProvider sixth;
    public final Provider fourth;
    public final LazyProvider seventh;
    public final Provider fifth;
    public final LazyProvider eighth;

    /**
     * The general constructor: the caller chooses the index, and each slot must match what that
     * index's case casts it to. For index 2, for instance, first must be a ValueHolder holding a
     * Context, and second must be a SimpleProvider.
     */
    public ServiceComponentFactory(LazyProvider first, LazyProvider second, LazyProvider third,
                                   LazyProvider fourth, LazyProvider fifth, LazyProvider sixth,
                                   LazyProvider seventh, LazyProvider eighth, int baseIndex) {
        index = baseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    /**
     * Fixes index 0 for building a ConfigTupleBuilder. sixth must be a LoggedCrashSettingsManager,
     * and the two ValueHolders given as seventh and eighth are later called through Factory.get.
     */
    public ServiceComponentFactory(Provider first, Provider second, Provider third,
                                   LoggedCrashSettingsManager sixth, Provider fourth,
                                   ValueHolder seventh, Provider fifth, ValueHolder eighth) {
        index = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    /**
     * Fixes index 4 for building a SensorInitializer. The parameter order differs from the field
     * order, so arguments are matched to slots by name, not by position.
     */
    public ServiceComponentFactory(ValueHolder seventh, Provider first, ValueHolder eighth,
                                   ProviderSource fifth, Provider second, Provider third,
                                   Provider fourth, LazyProvider sixth) {
        index = 4;
        this.seventh = seventh;
        this.first = first;
        this.eighth = eighth;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
    }

    @Override
    public Object get() {
        // Each case calls get or reads value on its slots afresh per call, so any laziness or
        // sharing comes from the slot objects themselves.
        switch (index) {
            // This case needs the second constructor. sixth is asked for CrashSettings, seventh
            // for the RecordingConfigurationProvider and eighth for the EffectiveConfigProvider.
            // The results reach ConfigTupleBuilder in slot order: first, second, third, sixth,
            // fourth, seventh, fifth, eighth.
            case 0: {
                TimeProvider2 timeProvider = (TimeProvider2) first.get();
                MicrosValue microsValue = (MicrosValue) second.get();
                DeviceIdentifiers deviceIdentifiers = (DeviceIdentifiers) third.get();
                LoggedCrashSettingsManager crashSettingsManager = (LoggedCrashSettingsManager) sixth;
                CrashSettings crashSettings = (CrashSettings) crashSettingsManager.get();
                BuildInfo buildInfo = (BuildInfo) fourth.get();
                RecordingConfigurationProvider configProvider = (RecordingConfigurationProvider) ((Factory) seventh).get();
                SessionInfoSource sessionInfoSource = (SessionInfoSource) fifth.get();
                EffectiveConfigProvider effectiveConfigProvider = (EffectiveConfigProvider) ((Factory) eighth).get();

                return new ConfigTupleBuilder(
                        timeProvider,
                        microsValue,
                        deviceIdentifiers,
                        crashSettings,
                        buildInfo,
                        configProvider,
                        sessionInfoSource,
                        effectiveConfigProvider
                );
            }

            // Slots one to four are unwrapped with LazyProvider.get. fifth must be a
            // LoggedCrashSettingsManager, and its result is used as a PermissionProvider. sixth to
            // eighth must be ValueHolders whose stored value is read directly, without calling
            // get.
            case 1: {
                Labeled labeledProvider = (Labeled) ((LazyProvider) first).get();
                Dimensions dimensionsProvider = (Dimensions) ((LazyProvider) second).get();
                CountProvider countProvider = (CountProvider) ((LazyProvider) third).get();
                ValueSource valueSourceProvider = (ValueSource) ((LazyProvider) fourth).get();
                LoggedCrashSettingsManager crashSettingsManager = (LoggedCrashSettingsManager) fifth;
                PermissionProvider permissionProvider = (PermissionProvider) crashSettingsManager.get();
                SensorEngineSdkVersions sdkVersions = (SensorEngineSdkVersions) ((ValueHolder) sixth).value;
                RecordingConfigurationProvider configProvider = (RecordingConfigurationProvider) ((ValueHolder) seventh).value;
                EffectiveConfigProvider effectiveConfigProvider = (EffectiveConfigProvider) ((ValueHolder) eighth).value;
                return new HeartbeatInfoProvider2(
                        labeledProvider,
                        dimensionsProvider,
                        countProvider,
                        valueSourceProvider,
                        permissionProvider,
                        sdkVersions,
                        configProvider,
                        effectiveConfigProvider
                );
            }

            // This case mixes wrapper kinds. first and eighth are ValueHolders read by value,
            // second and seventh are SimpleProviders, third and fourth are LazyProviders, fifth is
            // a DependencyProvider, and sixth is used through its declared type.
            case 2: {
                Context context = (Context) ((ValueHolder) first).value;
                com.google.android.gms.location.f_2 locationClient = (com.google.android.gms.location.f_2) ((SimpleProvider) second).get();
                SensorDataRepository repositoryManager = (SensorDataRepository) ((LazyProvider) third).get();
                InternalRecordingManager recordingManager = (InternalRecordingManager) ((LazyProvider) fourth).get();
                PermissionRefresher permissionRefresher = (PermissionRefresher) ((DependencyProvider) fifth).get();
                CrashDatabaseManager databaseManager = (CrashDatabaseManager) sixth.get();
                SharedPreferences preferences = (SharedPreferences) ((SimpleProvider) seventh).get();
                // This argument and the SampleRateConfiguration below are built here with the
                // fixed values 22 and 0 rather than taken from slots. As a result, each
                // WakeupGeofencePlanter gets fresh instances of both.
                FallbackHandler loggerFactory = new FallbackHandler(22);
                SensorEngineSdkConfiguration sdkConfig = (SensorEngineSdkConfiguration) ((ValueHolder) eighth).value;
                SampleRateConfiguration sampleRateConfig = new SampleRateConfiguration(0);

                return new WakeupGeofencePlanter(
                        context,
                        locationClient,
                        repositoryManager,
                        recordingManager,
                        permissionRefresher,
                        databaseManager,
                        preferences,
                        loggerFactory,
                        sdkConfig,
                        sampleRateConfig
                );
            }

            // first, fourth and fifth must be ValueHolders whose values are read directly. second
            // and third must be LazyProviders, and sixth must be a DependencyProvider. seventh and
            // eighth are resolved through their declared LazyProvider type.
            case 3: {
                SensorEngineSdkConfiguration sdkConfig = (SensorEngineSdkConfiguration) ((ValueHolder) first).value;
                InternalRecordingManager recordingManager = (InternalRecordingManager) ((LazyProvider) second).get();
                Collector collector = (Collector) ((LazyProvider) third).get();
                ServiceControl serviceControl = (ServiceControl) ((ValueHolder) fourth).value;
                ActivityListener activityListener = (ActivityListener) ((ValueHolder) fifth).value;
                VoidSuspendAction voidSuspendAction = (VoidSuspendAction) ((DependencyProvider) sixth).get();
                BuildInfo buildInfo = (BuildInfo) seventh.get();
                ServiceInfoLookup serviceInfoLookup = (ServiceInfoLookup) eighth.get();

                return new WakeupForegroundServiceController(
                        sdkConfig,
                        recordingManager,
                        collector,
                        serviceControl,
                        activityListener,
                        voidSuspendAction,
                        buildInfo,
                        serviceInfoLookup
                );
            }

            // This case needs the third constructor: fifth must be a ProviderSource, and seventh
            // and eighth must be usable as Factory.
            case 4: {
                // seventh is resolved before first, which matters only if a provider depends on
                // another having run. SensorInitializer still receives the values in its own
                // parameter order.
                FilterEngineBridge filterEngineBridge = (FilterEngineBridge) ((Factory) seventh).get();
                EngineConfiguration engineConfig = (EngineConfiguration) first.get();
                SensorEngineSdkConfiguration sdkConfig = (SensorEngineSdkConfiguration) ((Factory) eighth).get();
                EventFactory eventFactory = (EventFactory) ((ProviderSource) fifth).get();
                CrashDatabaseManager databaseManager = (CrashDatabaseManager) second.get();
                SensorSink sensorSink = (SensorSink) third.get();
                StatusFlowSource statusFlowSource = (StatusFlowSource) fourth.get();
                AvailabilityCheck availabilityCheck = (AvailabilityCheck) sixth.get();

                return new SensorInitializer(
                        filterEngineBridge,
                        engineConfig,
                        sdkConfig,
                        eventFactory,
                        databaseManager,
                        sensorSink,
                        statusFlowSource,
                        availabilityCheck
                );
            }

            // first to fifth must be LazyProviders and eighth must be a SensorComponentProvider.
            // sixth and seventh are resolved through their declared types.
            case 5: {
                ConfiguredModeFactory modeStateFactory = (ConfiguredModeFactory) ((LazyProvider) first).get();
                TripSource tripSource = (TripSource) ((LazyProvider) second).get();
                kotlinx.coroutines.a0_2 coroutineScope = (kotlinx.coroutines.a0_2) ((LazyProvider) third).get();
                StateSource stateSource = (StateSource) ((LazyProvider) fourth).get();
                SensorRecordingController recordingController = (SensorRecordingController) ((LazyProvider) fifth).get();
                GpsStateWatcher flowSource = (GpsStateWatcher) sixth.get();
                AltitudeSource altitudeSource = (AltitudeSource) seventh.get();
                SensorPlaybackState playbackState = (SensorPlaybackState) ((SensorComponentProvider) eighth).get();

                return new TripRecordingController(
                        modeStateFactory,
                        tripSource,
                        coroutineScope,
                        stateSource,
                        recordingController,
                        flowSource,
                        altitudeSource,
                        playbackState
                );
            }

            // Reached by every index outside 0 to 5. Seven slots are resolved now, but the second
            // slot is passed to RecordingController2 unresolved, so that object controls when, or
            // whether, its get is called.
            default: {
                RecordingStateManager stateSource = (RecordingStateManager) ((LazyProvider) first).get();
                LazyProvider scopeProvider = (LazyProvider) second;
                TimeProvider2 timeProvider = (TimeProvider2) ((LazyProvider) third).get();
                CrashDatabaseManager databaseManager = (CrashDatabaseManager) ((LazyProvider) fourth).get();
                LifecycleActions lifecycleActions = (LifecycleActions) ((LazyProvider) fifth).get();
                PeriodicTaskRunner taskRunner = (PeriodicTaskRunner) sixth.get();
                SuspendRunner suspendRunner = (SuspendRunner) seventh.get();
                TokenRotator tokenRotator = (TokenRotator) eighth.get();

                return new RecordingController2(
                        stateSource,
                        scopeProvider,
                        timeProvider,
                        databaseManager,
                        lifecycleActions,
                        taskRunner,
                        suspendRunner,
                        tokenRotator
                );
            }
        }
    }
}
