/*
 * Builds and holds the SDK's object graph for one Context and one ServiceConfiguration, using
 * Dagger's Provider, DoubleCheck, InstanceFactory and SetFactory classes. The static factory()
 * hands out a factory whose create() null-checks both inputs and constructs the component. The
 * component's constructor wires every Provider field in two passes, initialize then initialize2,
 * and the second pass reads providers assigned by the first, so the order cannot be swapped. A
 * provider wrapped by DoubleCheck creates its object on the first get() and returns that same
 * object for the component's lifetime, while an unwrapped factory builds a new object on every
 * get(). Public getters either return one of those shared objects or assemble a fresh one through
 * the private helper methods, which pull their shared parts from the same providers.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.tminternal.network.ServerSync;
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;
import com.talvario.mobilesdk.crash.tminternal.TmInternalApi;
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.sdk.AnomalyListenerAccessorImpl_Factory;
import com.talvario.sdk.BtScan8Bootstrapper_Factory;
import com.talvario.sdk.BtScan8ConnectionUtility;
import com.talvario.sdk.BtScan8ConnectionUtilityImpl_Factory;
import com.talvario.sdk.BtScan8WorkSchedulerImpl_Factory;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.BtScanExtensionsImpl_Factory;
import com.talvario.sdk.ConfigTupleFactory;
import com.talvario.sdk.ConfigTupleFactoryImpl;
import com.talvario.sdk.ConfigTupleFactoryImpl_Factory;
import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.DefaultCoreEnv_Factory;
import com.talvario.sdk.FeConfigFactoryImpl;
import com.talvario.sdk.FeConfigFactoryImpl_Factory;
import com.talvario.sdk.ImpactManagerAccessorImpl_Factory;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.InternalConfigurationImpl_Factory;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory_Factory;
import com.talvario.sdk.OkHttpClientCacheClearerImpl;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.PassThruRequester_Factory;
import com.talvario.sdk.SyncherAccessorImpl;
import com.talvario.sdk.TagEnvImpl_Factory;
import com.talvario.sdk.TelematicsController;
import com.talvario.sdk.TelematicsControllerImpl_Factory;
import com.talvario.sdk.TickUploaderAcessorImpl_Factory;
import com.talvario.sdk.TupleWriterImpl_Factory;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl_Factory;
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl_Factory;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.hardbrake.HardBrakeDetector;
import com.talvario.sdk.hardbrake.HardBrakeDetectorImpl;
import com.talvario.sdk.internal.auth.SessionActivatorHelper;
import com.talvario.sdk.internal.battery.BatteryMonitorImpl_Factory;
import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.bluetooth.VehicleMacAddressClassifier;
import com.talvario.sdk.internal.bluetooth.VehicleMacAddressClassifierImpl;
import com.talvario.sdk.internal.config.CmtConfigurationModule_Companion_ProvideDataStoreFactory;
import com.talvario.sdk.internal.config.CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory;
import com.talvario.sdk.internal.config.CmtConfigurationModule_Companion_ProvideJsonFactory;
import com.talvario.sdk.internal.config.RemoteConfigurationSink;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.config.SyncSdkConfigurationImpl;
import com.talvario.sdk.internal.config.SyncSdkConfigurationImpl_Factory;
import com.talvario.sdk.internal.coordinate.DuplicateListenerImpl_Factory;
import com.talvario.sdk.internal.coordinate.FeEventListener_Factory;
import com.talvario.sdk.internal.coordinate.ImpactCoordinator;
import com.talvario.sdk.internal.coordinate.ImpactCoordinatorImpl_Factory;
import com.talvario.sdk.internal.coordinate.RecordingCoordinator;
import com.talvario.sdk.internal.coordinate.RecordingCoordinatorImpl_Factory;
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator;
import com.talvario.sdk.internal.coordinate.udd.UddCoordinatorImpl_Factory;
import com.talvario.sdk.internal.countrymonitor.CountryMonitor;
import com.talvario.sdk.internal.countrymonitor.CountryMonitorImpl;
import com.talvario.sdk.internal.countrymonitor.CountryMonitorImpl_Factory;
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactoryImpl_Factory;
import com.talvario.sdk.internal.crash.CmtCrashFactoryImpl_Factory;
import com.talvario.sdk.internal.crash.adapters.push.CmtPushDispatcherAdapter_Factory;
import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.crash.settings.CrashSettingsImpl_Factory;
import com.talvario.sdk.internal.crash.settings.CrashSettingsInitCacheImpl_Factory;
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactoryImpl;
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactoryImpl_Factory;
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl;
import com.talvario.sdk.internal.datareset.LogoutDataReset;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.devicesettings.PostDeviceSettingsTrigger;
import com.talvario.sdk.internal.devicesettings.PostDeviceSettingsTriggerImpl;
import com.talvario.sdk.internal.distraction.DoNotDisturbMonitor;
import com.talvario.sdk.internal.distraction.DoNotDisturbMonitorImpl_Factory;
import com.talvario.sdk.internal.drivedetector.BgTripReceiverImpl_Factory;
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepositoryImpl_Factory;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepositoryImpl_Factory;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.engine.FilterEngineOneCmt;
import com.talvario.sdk.internal.engine.FilterEngineOneCmt_Factory;
import com.talvario.sdk.internal.engine.ServerTimeUpdater;
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl;
import com.talvario.sdk.internal.fgs.FgsAssembly;
import com.talvario.sdk.internal.fgs.FgsAssemblyImpl_Factory;
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter_Factory;
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter_Factory_Impl;
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter_Factory;
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter_Factory_Impl;
import com.talvario.sdk.internal.fgs.mode.ConfigBasedFgsModeSource_Factory;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner_Factory;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner_Factory_Impl;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregator_Factory;
import com.talvario.sdk.internal.fgs.requirement.ImpactProcessingInProgressFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.ImpactProcessingInProgressFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.LegacyDriveDetectorFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.LegacyDriveDetectorFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundUserSettingFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.servicestate.LegacyDriveDetectorServiceState;
import com.talvario.sdk.internal.fgs.servicestate.LegacyDriveDetectorServiceStateImpl_Factory;
import com.talvario.sdk.internal.fgs.servicestate.LegacyOnlyServiceStateSource_Factory;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector_Factory;
import com.talvario.sdk.internal.fgs.servicestate.UaaServiceStateSource_Factory;
import com.talvario.sdk.internal.fgs.servicestate.UddOnlyServiceStateSource_Factory;
import com.talvario.sdk.internal.fgs.util.DynamicNotification_Factory;
import com.talvario.sdk.internal.fgs.util.DynamicNotification_Factory_Impl;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;
import com.talvario.sdk.internal.fgs.util.FgsStateRepositoryImpl_Factory;
import com.talvario.sdk.internal.impact.CrashModuleNotifier;
import com.talvario.sdk.internal.impact.CrashModuleNotifierImpl;
import com.talvario.sdk.internal.impact.CrashModuleTriggers;
import com.talvario.sdk.internal.impact.CrashModuleTriggersImpl_Factory;
import com.talvario.sdk.internal.impact.ImpactReporterRetryConfiguration;
import com.talvario.sdk.internal.impact.ImpactUploadExponentialBackoff;
import com.talvario.sdk.internal.impact.ImpactUploadExponentialBackoff_Factory;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProvider;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProviderImpl;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProviderImpl_Factory;
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider;
import com.talvario.sdk.internal.impact.SensorFlowInfoProviderImpl;
import com.talvario.sdk.internal.impact.SensorFlowInfoProviderImpl_Factory;
import com.talvario.sdk.internal.nonstart.NonStartManagerImpl_Factory;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.notification.CmtNotificationManagerImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory;
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler;
import com.talvario.sdk.internal.onecmt.SensorEngineEnablerImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineExt;
import com.talvario.sdk.internal.onecmt.SensorEngineExtImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineFactoryImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineIdProviderImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineOneCmtCoreLogger_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigurationImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxyImpl;
import com.talvario.sdk.internal.phoneonly.NoOpPhoneOnlyWiFiSuppressorImpl_Factory;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDb;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDbImpl_Factory;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressorImpl_Factory;
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitor;
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitorImpl_Factory;
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcaster;
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcasterImpl_Factory;
import com.talvario.sdk.internal.profile.DaysRemainingInTrialCalculator;
import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileManagerImpl;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.profile.ProfileSetter_Factory;
import com.talvario.sdk.internal.profile.StartRecordingDatePassedCalculator;
import com.talvario.sdk.internal.service.CmtServiceListenerHolder_Factory;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor_Factory;
import com.talvario.sdk.internal.standby.StandbyModeManagerImpl_Factory;
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.internal.tag.TagConnectionFlowImpl_Factory;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagMuleManagerImpl;
import com.talvario.sdk.internal.tag.TagScanLogger;
import com.talvario.sdk.internal.tag.TagScanLoggerImpl;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl;
import com.talvario.sdk.internal.tag.TagWhitelistManager;
import com.talvario.sdk.internal.tag.TagWhitelistManagerImpl;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepositoryImpl_Factory;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapperImpl;
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink;
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink_Factory;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.uaa.UaaRepositoryImpl_Factory;
import com.talvario.sdk.internal.udd.ConfigurationWrapperImpl_Factory;
import com.talvario.sdk.internal.udd.UddAssemblyImpl_Factory;
import com.talvario.sdk.internal.udd.UddModule_Companion_ProvideDiagnosticEventSource$dw_core_releaseFactory;
import com.talvario.sdk.internal.udd.UddModule_Companion_ProvideDriveDetector$dw_core_releaseFactory;
import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggersImpl_Factory;
import com.talvario.sdk.internal.udd.dd.TelematicsManagerCoordinatorImpl_Factory;
import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter_Factory;
import com.talvario.sdk.internal.udd.dd.suspended.DwSuspendedMode_Factory;
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger_Factory;
import com.talvario.sdk.internal.udd.fgs.UddFgsManager_Factory;
import com.talvario.sdk.internal.udd.movement.MovementDataRunnerImpl_Factory;
import com.talvario.sdk.internal.udd.movement.MovementReporterImpl_Factory;
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinator;
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinatorImpl_Factory;
import com.talvario.sdk.internal.udd.selector.DriveDetectorController;
import com.talvario.sdk.internal.udd.selector.DriveDetectorControllerImpl_Factory;
import com.talvario.sdk.internal.udd.selector.LegacyDriveDetector_Factory;
import com.talvario.sdk.internal.udd.selector.UddMovementDetector_Factory;
import com.talvario.sdk.internal.udd.selector.UnifiedDriveDetector_Factory;
import com.talvario.sdk.internal.user.BroadcastSenderImpl;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.internal.user.UserManagerOneCmt_Factory;
import com.talvario.sdk.internal.util.ApplicationInfoProvider;
import com.talvario.sdk.internal.util.ClockUtilsImpl_Factory;
import com.talvario.sdk.internal.util.DefaultApplicationInfoProvider;
import com.talvario.sdk.internal.util.DeviceIdProvider;
import com.talvario.sdk.internal.util.DeviceIdProviderImpl_Factory;
import com.talvario.sdk.internal.util.LocationEnv;
import com.talvario.sdk.internal.util.LocationEnvImpl;
import com.talvario.sdk.internal.util.LocationEnvImpl_Factory;
import com.talvario.sdk.internal.util.TimeProviderImpl_Factory;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlowImpl_Factory;
import com.talvario.sdk.security.OneCmtSecretsProvider_Factory;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverterImpl_Factory;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

/**
 * Holds no state of its own; callers start from factory() and receive a component through the
 * nested factory class.
 */
public final class DaggerSdkComponent {
    /**
     * Each call returns a new factory object. Every provider lives in instance fields of
     * SdkComponentImpl, so two components built through separate create calls keep separate
     * DoubleCheck caches and do not share the objects those caches hold.
     */
    public static SdkComponent.Factory factory() {
        return new SdkComponentFactory();
    }

    /**
     * Implements the factory interface that the component declares; it needs no fields because
     * both inputs arrive as create arguments.
     */
    public static final class SdkComponentFactory implements SdkComponent.Factory {
        /**
         * Private, so the only way to obtain this factory is DaggerSdkComponent.factory().
         */
        private SdkComponentFactory() {
        }

        /**
         * Builds a fresh component on every call; calling it twice yields two independent graphs,
         * each with its own cached SensorEngine, configuration and crash API.
         */
        @Override
        public SdkComponent create(Context context, ServiceConfiguration serviceConfiguration) {
            // requireNonNull throws NullPointerException here, before any provider is wired, so a
            // component is never built around a null context or configuration that InstanceFactory
            // would otherwise wrap.
            Objects.requireNonNull(context);
            Objects.requireNonNull(serviceConfiguration);
            // The constructor runs both initialization passes, so the returned component is fully
            // wired and any getter may be called at once.
            return new SdkComponentImpl(context, serviceConfiguration);
        }
    }

    /**
     * The component itself: it implements every getter of SdkComponent and owns all provider
     * fields, so its lifetime bounds the lifetime of every object cached by DoubleCheck.
     */
    public static final class SdkComponentImpl implements SdkComponent {
        /**
         * Kept alongside contextProvider so the private helper methods can hand the context
         * straight to constructors without a provider lookup; both refer to the same object passed
         * to create.
         */
        private final Context appContext;
        /**
         * Returned unchanged by getServiceConfiguration and passed directly to helpers such as the
         * crash settings factory and sensor engine config factory, while the graph reads it
         * through serviceConfigurationProvider.
         */
        private final ServiceConfiguration serviceConfiguration;
        private final SdkComponentImpl self = this;

        /**
         * The Provider fields are raw types, so each get() returns Object and every call site
         * casts to the expected interface; a wiring mismatch would show up as ClassCastException
         * at that cast. Each field stays null until initialize or initialize2 assigns it.
         */
        private Provider contextProvider;
        /**
         * Assigned a DoubleCheck provider, so one SharedPreferences object backs every consumer
         * that reads frameworkSharedPrefsProvider, including the configuration, profile store,
         * crash cache and tag managers.
         */
        private Provider frameworkSharedPrefsProvider;
        private Provider frameworkPersistedSharedPrefsProvider;
        /**
         * Named without the Provider suffix but still a provider; get() returns the single
         * InternalConfiguration built from both SharedPreferences providers.
         */
        private Provider internalConfiguration;
        private Provider serviceConfigurationProvider;
        private Provider configuration;
        /**
         * Supplies the single CmtCore; the authentication manager, app info manager and
         * authenticated OkHttpClient are all read from that one core.
         */
        private Provider cmtCoreProvider;
        private Provider authenticationManagerProvider;
        private Provider globalCoroutineScopeProvider;
        private Provider dispatchersProvider;
        private Provider secretsProvider;
        private Provider localBroadcastManagerProvider;
        private Provider cmtNotificationManagerImplProvider;
        private Provider appInfoManagerProvider;
        private Provider sensorEngineIdProviderProvider;
        private Provider okHttpClientProvider;
        private Provider sdkVersionsProvider;
        private Provider sensorEngineSdkVersionsImplProvider;
        private Provider sensorEngineSdkConfigurationProvider;
        private Provider sensorEngineFactoryProvider;
        private Provider sensorEngineConfigFactoryImplProvider;
        /**
         * The single SensorEngine; every engine sub-manager (filter engine, hard brake detector,
         * tick upload, sensor flow, impact, manual state, diagnostics sink) is obtained by asking
         * this object.
         */
        private Provider sensorEngineProvider;
        private Provider sensorEngineExtImplProvider;
        private Provider sensorEngineExtProvider;
        private Provider filterEngineManagerProvider;
        private Provider feConfigFactoryImplProvider;
        private Provider filterEngineOneCmtProvider;
        private Provider switchingTupleSinkProvider;
        private Provider userManagerProvider;
        private Provider dataStoreProvider;
        private Provider jsonProvider;
        /**
         * Supplies one SdkConfiguration object that several getters expose under different
         * interfaces (SdkConfiguration and RemoteConfigurationSink) and that many providers in
         * initialize2 consume.
         */
        private Provider cmtConfigurationProvider;
        private Provider syncSdkConfigurationProvider;
        private Provider cmsProvider;
        private Provider configTupleFactoryProvider;
        private Provider tupleWriterProvider;
        private Provider deviceEventsManagerProvider;
        private Provider alarmManagerProvider;
        private Provider bgTripReceiverProvider;
        private Provider tripRecordingStateRepositoryProvider;
        private Provider coroutineScopeProvider;
        private Provider ubiEligibilityRepositoryProvider;
        private Provider cmtIdProviderProvider;
        private Provider cmtApiLoggerFactoryAdapterProvider;
        private Provider cmtNetworkErrorExtractorProvider;
        private Provider cmtLoggerProvider;
        private Provider sensorEngineImpactManagerProvider;
        private Provider cmtCrashFactoryImplProvider;
        private Provider cmtCrashConfigurationFactoryImplProvider;
        private Provider cmtCrashProvider;
        private Provider internalCrashSettingsFactoryImplProvider;
        private Provider internalCrashSettingsProvider;
        private Provider recordingEligibilityRepositoryProvider;
        private Provider telematicsControllerProvider;
        private Provider standbyModeManagerProvider;
        private Provider batteryMonitorProvider;
        private Provider locationEnvImplProvider;
        private Provider countryMonitorImplProvider;
        private Provider btPersistentScanStateImplProvider;
        private Provider nonStartManagerProvider;
        private Provider sessionActivatorProvider;
        private Provider authUserProfileManagerProvider;
        private Provider passThruRequesterProvider;
        private Provider coreProfileDataStoreProvider;
        private Provider profileSetterProvider;
        private Provider userManagerInterfaceProvider;
        private Provider crashGsonProvider;
        private Provider crashSettingsInitCacheImplProvider;
        private Provider crashSettingsProvider;
        private Provider packageManagerProvider;
        private Provider tagConnectionFlowProvider;
        private Provider wifiConnectionFlowProvider;
        private Provider workManagerProvider;
        private Provider btScan8WorkSchedulerImplProvider;
        private Provider tagEnvProvider;
        private Provider btScanExtensionsImplProvider;
        private Provider btScan8ConnectionUtilityProvider;
        private Provider btReactivePlanterImplProvider;
        private Provider defaultCoreEnvProvider;
        private Provider btScan8BootstrapperProvider;
        private Provider legacyBtScanBootstrapperFactoryProvider;
        private Provider btScanBootstrapperProvider;
        private Provider phoneOnlyVehicleWiFiDbImplProvider;
        private Provider phoneOnlyVehicleWiFiDbProvider;
        private Provider phoneOnlyWiFiSuppressorImplProvider;
        private Provider phoneOnlyWiFiSuppressorProvider;
        private Provider notificationManagerProvider;
        private Provider doNotDisturbMonitorProvider;
        private Provider crashModuleTriggersProvider;
        private Provider deviceIdProviderProvider;
        private Provider wifiLossBroadcasterImplProvider;
        private Provider wifiLossBroadcasterProvider;
        private Provider connectivityManagerProvider;
        private Provider wifiManagerProvider;
        private Provider wifiConnectionMonitorImplProvider;
        private Provider wifiConnectionMonitorProvider;
        private Provider uaaRepositoryImplProvider;
        private Provider uaaRepositoryProvider;
        private Provider dwDriveDetectionTriggersImplProvider;
        private Provider dwDriveDetectionTriggersProvider;
        private Provider legacyDriveDetectorProvider;
        private Provider configurationWrapperProvider;
        private Provider externalDiagnosticsSinkProvider;
        private Provider diagnosticEventSourceProvider;
        private Provider diagnosticEventReporterProvider;
        private Provider dwSuspendedModeProvider;
        private Provider suspendedModeRefreshTriggerProvider;
        private Provider uddFgsRequirementProvider;
        private Provider fgsStateRepositoryProvider;
        private Provider uddFgsManagerProvider;
        private Provider uddAssemblyProvider;
        private Provider uddCoordinatorProvider;
        private Provider driveDetectorProvider;
        private Provider telematicsManagerCoordinatorProvider;
        private Provider unifiedDriveDetectorProvider;
        private Provider duplicateListenerProvider;
        private Provider impactUploadRetryDelayProviderImplProvider;
        private Provider sensorFlowInfoProviderImplProvider;
        private Provider impactManagerAccessorProvider;
        private Provider unscopedFeEventListenerProvider;
        private Provider feEventListenerProvider;
        private Provider impactCoordinatorProvider;
        private Provider sensorEngineManualStateManagerProvider;
        private Provider sensorFlowManagerProvider;
        private Provider recordingCoordinatorProvider;
        private Provider clockUtilsProvider;
        private Provider movementReporterImplProvider;
        private Provider movementReporterProvider;
        private Provider movementDataRunnerImplProvider;
        private Provider movementDataRunnerProvider;
        private Provider uddMovementDetectorProvider;
        private Provider anomalyListenerAccessorProvider;
        private Provider driveDetectorControllerProvider;
        private Provider cmtServiceListenerHolderProvider;
        private Provider serviceNotificationExtractorProvider;
        private Provider fgsModeSourceProvider;
        private Provider serviceForegroundUserSettingFgsRequirementProvider;
        private Provider serviceForegroundFgsRequirementProvider;
        private Provider impactProcessingInProgressFgsRequirementProvider;
        private Provider serviceFgsRequirementSetProvider;
        private Provider uddFgsRequirementSetProvider;
        private Provider legacyDriveDetectorFgsRequirementProvider;
        private Provider legacyFgsRequirementSetProvider;
        private Provider fgsRequirementAggregatorProvider;
        /**
         * Kept as the concrete factory type because the next field wraps it through
         * createFactoryProvider; the dynamic notification, service state reporter and foreground
         * service device event reporter factories follow the same pairing of a concrete field and
         * a wrapped provider.
         */
        private FgsRequirementAggregatorRunner_Factory fgsRequirementAggregatorRunnerFactory;
        private Provider fgsRequirementAggregatorRunnerFactoryProvider;
        private Provider legacyDriveDetectorServiceStateProvider;
        private Provider legacyOnlyServiceStateSourceProvider;
        private Provider uddOnlyServiceStateSourceProvider;
        private Provider uaaServiceStateSourceProvider;
        private Provider serviceStateSourceSelectorProvider;
        private DynamicNotification_Factory dynamicNotificationFactory;
        private Provider dynamicNotificationFactoryProvider;
        private ServiceStateReporter_Factory serviceStateReporterFactory;
        private Provider serviceStateReporterFactoryProvider;
        private ForegroundServiceDeviceEventReporter_Factory foregroundServiceDeviceEventReporterFactory;
        private Provider foregroundServiceDeviceEventReporterFactoryProvider;
        private Provider fgsAssemblyImplProvider;
        private Provider fgsAssemblyProvider;
        private Provider tickUploaderAccessorImplProvider;
        private Provider tickUploaderAccessorProvider;
        private Provider movementUploadCoordinatorProvider;

        /**
         * Stores the two inputs before the passes run because the helper methods read appContext
         * and serviceConfiguration directly rather than through providers.
         */
        private SdkComponentImpl(Context context, ServiceConfiguration serviceConfiguration) {
            this.appContext = context;
            this.serviceConfiguration = serviceConfiguration;
            // The first pass must finish before the second: initialize2 reads providers such as
            // nonStartManagerProvider, cmtConfigurationProvider, telematicsControllerProvider and
            // tupleWriterProvider that only this pass assigns.
            initialize(context, serviceConfiguration);
            // Completes the wiring for drive detection, impact handling, movement and foreground
            // service objects; until it returns, getters such as getDriveDetectorController would
            // find null provider fields.
            initialize2(context, serviceConfiguration);
        }

        /**
         * Asks the shared SensorEngine for its filter engine manager on each call; the engine is
         * created at most once by sensorEngineProvider, and whether the returned manager is reused
         * depends on the module method and the engine.
         */
        private SensorEngineFilterEngineManager getSensorEngineFilterEngineManager() {
            return SensorEngineModule_Companion_ProvideFilterEngineManagerFactory.provideFilterEngineManager((SensorEngine) sensorEngineProvider.get());
        }

        /**
         * Same pattern as the filter engine manager: the shared SensorEngine is handed to the
         * module method, which extracts the engine's hard brake detector for
         * getHardBrakeDetectorImpl.
         */
        private SensorEngineHardBrakeDetector getSensorEngineHardBrakeDetector() {
            return SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory.provideSensorEngineHardBrakeDetector((SensorEngine) sensorEngineProvider.get());
        }

        /**
         * Builds a new wrapper on every call around SdkVersions, which getSdkVersions itself
         * fetches afresh from the core internal API, so no version object is cached by this
         * component.
         */
        private SensorEngineSdkVersionsImpl getSensorEngineSdkVersionsImpl() {
            return new SensorEngineSdkVersionsImpl(getSdkVersions());
        }

        /**
         * Extracts the tick file upload manager from the shared SensorEngine; both the upload
         * config proxy and the tick file uploader wrapper obtain it through this method.
         */
        private SensorEngineTickFileUploadManager getSensorEngineTickFileUploadManager() {
            return SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory.provideSensorEngineTickFileUploadManager((SensorEngine) sensorEngineProvider.get());
        }

        /**
         * Wraps the engine's tick upload manager in a new wrapper each call; getTickFileUploader
         * returns this, so callers that hold on to one wrapper do not see another caller's
         * wrapper.
         */
        private SensorEngineTickFileUploadManagerWrapperImpl getSensorEngineTickFileUploadManagerWrapperImpl() {
            return new SensorEngineTickFileUploadManagerWrapperImpl(getSensorEngineTickFileUploadManager());
        }

        /**
         * Combines three parts: a coroutine scope obtained from the module method with the shared
         * Dispatchers, the single InternalConfiguration, and the engine's tick upload manager.
         * Each call builds a new proxy with its own call to getCoroutineScope.
         */
        private SensorEngineUploadConfigProxyImpl getSensorEngineUploadConfigProxyImpl() {
            return new SensorEngineUploadConfigProxyImpl(getCoroutineScope(),
                    (InternalConfiguration) internalConfiguration.get(),
                    getSensorEngineTickFileUploadManager());
        }

        /**
         * Builds a fresh info provider from the shared InternalConfiguration and a new
         * SensorEngineSdkVersionsImpl; the ImpactManagerAccessor receives a different instance
         * created through sensorFlowInfoProviderImplProvider.
         */
        private SensorFlowInfoProviderImpl getSensorFlowInfoProviderImpl() {
            return new SensorFlowInfoProviderImpl((InternalConfiguration) internalConfiguration.get(),
                    getSensorEngineSdkVersionsImpl());
        }

        /**
         * Reaches ServerSync through the no-argument core internal API module method, so this path
         * touches no component field and needs neither initialization pass.
         */
        private ServerSync getServerSync() {
            return OneCmtCoreModule_Companion_ProvideServerSyncFactory.provideServerSync(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.provideCoreTmInternalApi());
        }

        /**
         * Pairs ServerSync with a newly built FilterEngineOneCmt, so every ServerTimeUpdater gets
         * its own filter engine wrapper over the manager obtained from the shared SensorEngine.
         */
        private ServerTimeUpdaterImpl getServerTimeUpdaterImpl() {
            return new ServerTimeUpdaterImpl(getServerSync(), getFilterEngineOneCmt());
        }

        /**
         * Mirrors sessionActivatorProvider: both call the same module method on the core internal
         * API, one directly for getSessionActivatorHelper and one through the provider for
         * UserManagerOneCmt.
         */
        private SessionActivator getSessionActivator() {
            return OneCmtCoreModule_Companion_ProvideSessionActivatorFactory.provideSessionActivator(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.provideCoreTmInternalApi());
        }

        /**
         * Shares the single CoreProfileDataStore with DaysRemainingInTrialCalculator,
         * ProfileSetter and ProfileManagerImpl, so all of them read the same stored profile.
         */
        private StartRecordingDatePassedCalculator getStartRecordingDatePassedCalculator() {
            return new StartRecordingDatePassedCalculator((CoreProfileDataStore) coreProfileDataStoreProvider.get());
        }

        /**
         * Built fresh per call, yet wraps the shared global scope and the single SdkConfiguration,
         * so separate instances observe the same configuration object.
         */
        private SyncSdkConfigurationImpl getSyncSdkConfigurationImpl() {
            return new SyncSdkConfigurationImpl((CoroutineScope) globalCoroutineScopeProvider.get(),
                    (SdkConfiguration) cmtConfigurationProvider.get());
        }

        private SyncherAccessorImpl getSyncherAccessorImpl() {
            return new SyncherAccessorImpl(appContext);
        }

        /**
         * The Gson instance comes from SdkModule's getGson each call, while the SharedPreferences
         * and InternalConfiguration are the shared cached objects.
         */
        private TagMuleManagerImpl getTagMuleManagerImpl() {
            return new TagMuleManagerImpl((SharedPreferences) frameworkSharedPrefsProvider.get(),
                    (InternalConfiguration) internalConfiguration.get(),
                    SdkModule_Companion_GetGsonFactory.getGson());
        }

        /**
         * Writes through the single TupleWriter, so scan logs join the same tuple stream used by
         * the device events manager, movement reporter and service state reporter.
         */
        private TagScanLoggerImpl getTagScanLoggerImpl() {
            return new TagScanLoggerImpl((TupleWriter) tupleWriterProvider.get(),
                    getCmsProvider(),
                    (InternalConfiguration) internalConfiguration.get());
        }

        /**
         * Builds its own TagWhitelistManagerImpl through getTagWhitelistManagerImpl, while the
         * TagConnectionFlow comes from the cached provider, so it is the same flow object returned
         * by getTagConnectionFlow and used by the BtScan8 bootstrapper.
         */
        private TagWhitelistLogOnAuthUtilityImpl getTagWhitelistLogOnAuthUtilityImpl() {
            return new TagWhitelistLogOnAuthUtilityImpl(getAuthenticationManager(), getTagWhitelistManagerImpl(),
                    (TagConnectionFlow) tagConnectionFlowProvider.get());
        }

        /**
         * New manager per call; any state it keeps lives in the shared SharedPreferences and
         * whatever it writes through the shared TupleWriter.
         */
        private TagWhitelistManagerImpl getTagWhitelistManagerImpl() {
            return new TagWhitelistManagerImpl((SharedPreferences) frameworkSharedPrefsProvider.get(),
                    (TupleWriter) tupleWriterProvider.get());
        }

        /**
         * Returns the SDK's UserManager type from the module method, which is distinct from the
         * UserManagerInterface singleton returned by the public getUserManager.
         */
        private UserManager getSdkUserManager() {
            return SdkModule_Companion_ProvideUserManagerFactory.provideUserManager(appContext);
        }

        private VehicleMacAddressClassifierImpl getVehicleMacAddressClassifierImpl() {
            return new VehicleMacAddressClassifierImpl((InternalConfiguration) internalConfiguration.get());
        }

        /**
         * Asks the shared CmtCore through the module method on every call;
         * authenticationManagerProvider reaches the same module method for graph consumers.
         */
        private AuthenticationManager getAuthenticationManager() {
            return OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory.provideAuthenticationManager((CmtCore) cmtCoreProvider.get());
        }

        private BroadcastSenderImpl getBroadcastSenderImpl() {
            return new BroadcastSenderImpl(appContext);
        }

        private BtPersistentScanStateImpl getBtPersistentScanStateImpl() {
            return new BtPersistentScanStateImpl((InternalConfiguration) internalConfiguration.get());
        }

        /**
         * Builds the CmsProvider from the context on every call; cmsProvider in initialize calls
         * the same module method for the ConfigTupleFactory inside the TupleWriter.
         */
        private CmsProvider getCmsProvider() {
            return SdkModule_Companion_ProvideCmsProviderFactory.provideCmsProvider(appContext);
        }

        /**
         * Takes the same eight arguments as configTupleFactoryProvider, but this helper builds a
         * separate factory per call; the TupleWriter keeps the one it received when it was first
         * created.
         */
        private ConfigTupleFactoryImpl getConfigTupleFactoryImpl() {
            return new ConfigTupleFactoryImpl(getSdkUserManager(), (Configuration) configuration.get(),
                    (SharedPreferences) frameworkSharedPrefsProvider.get(),
                    (SharedPreferences) frameworkPersistedSharedPrefsProvider.get(),
                    (InternalConfiguration) internalConfiguration.get(), getSyncSdkConfigurationImpl(),
                    getCmsProvider(), appContext);
        }

        /**
         * Each call goes through the module method with the single Dispatchers object;
         * coroutineScopeProvider does the same for graph consumers, so scopes are requested
         * separately by each consumer.
         */
        private CoroutineScope getCoroutineScope() {
            return CoroutineModule_ProvideCoroutineScopeFactory.provideCoroutineScope((Dispatchers) dispatchersProvider.get());
        }

        /**
         * Uses the factory's newInstance rather than its provider; NonStartManager receives its
         * CountryMonitorImpl through countryMonitorImplProvider, so the getter's monitor and
         * NonStartManager's monitor are different objects over the same secrets, preferences and
         * broadcast manager.
         */
        private CountryMonitorImpl getCountryMonitorImpl() {
            return CountryMonitorImpl_Factory.newInstance((SecretsProvider) secretsProvider.get(),
                    (SharedPreferences) frameworkSharedPrefsProvider.get(),
                    (LocalBroadcastManager) localBroadcastManagerProvider.get(), appContext);
        }

        /**
         * The CrashModuleTriggers is the cached one also given to ImpactManagerAccessor and
         * returned by getCrashModuleTriggers, while the crash manager comes from the module method
         * and a new ImpactReporterRetryConfiguration is made for each notifier.
         */
        private CrashModuleNotifierImpl getCrashModuleNotifierImpl() {
            return new CrashModuleNotifierImpl((CrashModuleTriggers) crashModuleTriggersProvider.get(),
                    CrashModule_Companion_ProvideCrashManagerFactory.provideCrashManager(),
                    new ImpactReporterRetryConfiguration());
        }

        /**
         * Reads the same CoreProfileDataStore singleton as the start recording calculator and
         * ProfileSetter.
         */
        private DaysRemainingInTrialCalculator getDaysRemainingInTrialCalculator() {
            return new DaysRemainingInTrialCalculator((CoreProfileDataStore) coreProfileDataStoreProvider.get());
        }

        /**
         * Combines the context with the cached PackageManager; getApplicationInfoProvider returns
         * a new provider each call.
         */
        private DefaultApplicationInfoProvider getDefaultApplicationInfoProvider() {
            return new DefaultApplicationInfoProvider(appContext, (PackageManager) packageManagerProvider.get());
        }

        /**
         * Gathers the parts a logout touches: a fresh authentication manager, pass-through
         * requester and cache clearer, plus the shared SharedPreferences and the same
         * PhoneOnlyWiFiSuppressor object that getPhoneOnlyWiFiSuppressor returns.
         */
        private DrivewellLogoutDataResetImpl getDrivewellLogoutDataResetImpl() {
            return new DrivewellLogoutDataResetImpl(getAuthenticationManager(),
                    getPassThruRequester(),
                    (SharedPreferences) frameworkSharedPrefsProvider.get(),
                    getOkHttpClientCacheClearerImpl(),
                    (PhoneOnlyWiFiSuppressor) phoneOnlyWiFiSuppressorProvider.get());
        }

        /**
         * Reads filter engine settings from the shared SharedPreferences;
         * feConfigFactoryImplProvider builds the same type for the provider graph.
         */
        private FeConfigFactoryImpl getFeConfigFactoryImpl() {
            return new FeConfigFactoryImpl((SharedPreferences) frameworkSharedPrefsProvider.get());
        }

        /**
         * New FilterEngineOneCmt per call over the engine's filter engine manager; the
         * SwitchingTupleSink and ImpactCoordinator each keep their own instance made through
         * filterEngineOneCmtProvider.
         */
        private FilterEngineOneCmt getFilterEngineOneCmt() {
            return new FilterEngineOneCmt(getSensorEngineFilterEngineManager(), getFeConfigFactoryImpl());
        }

        /**
         * Binds the engine's hard brake detector to the global coroutine scope; the scope is
         * shared, so work launched by any detector instance runs in the same scope.
         */
        private HardBrakeDetectorImpl getHardBrakeDetectorImpl() {
            return new HardBrakeDetectorImpl(getSensorEngineHardBrakeDetector(),
                    (CoroutineScope) globalCoroutineScopeProvider.get());
        }

        /**
         * Each call builds a new provider with its own ImpactUploadExponentialBackoff; the
         * ImpactManagerAccessor holds a separate one created through
         * impactUploadRetryDelayProviderImplProvider.
         */
        private ImpactUploadRetryDelayProviderImpl getImpactUploadRetryDelayProviderImpl() {
            return new ImpactUploadRetryDelayProviderImpl(new ImpactUploadExponentialBackoff());
        }

        /**
         * Routes through a new InternalCrashSettingsFactoryImpl each call;
         * internalCrashSettingsProvider does the same for the graph, so both paths reach the
         * single crash API.
         */
        private InternalCrashSettings getInternalCrashSettings() {
            return CrashModule_Companion_ProvideInternalCrashSettingsFactory.provideInternalCrashSettings(getInternalCrashSettingsFactoryImpl());
        }

        /**
         * The TmInternalApi comes from cmtCrashProvider, which is DoubleCheck, so the crash
         * factory and configuration factory run at most once per component no matter how many
         * settings objects are derived.
         */
        private InternalCrashSettingsFactoryImpl getInternalCrashSettingsFactoryImpl() {
            return new InternalCrashSettingsFactoryImpl((TmInternalApi) cmtCrashProvider.get(), serviceConfiguration);
        }

        /**
         * New LocationEnvImpl per call; NonStartManager gets its own through
         * locationEnvImplProvider.
         */
        private LocationEnvImpl getLocationEnvImpl() {
            return new LocationEnvImpl(appContext);
        }

        private OkHttpClientCacheClearerImpl getOkHttpClientCacheClearerImpl() {
            return new OkHttpClientCacheClearerImpl(appContext);
        }

        /**
         * Pairs an authentication manager with a BroadcastSenderImpl that sends through the stored
         * context; both are built new for each notifier.
         */
        private OneCmtAuthStateChangeNotifierImpl getOneCmtAuthStateChangeNotifierImpl() {
            return new OneCmtAuthStateChangeNotifierImpl(getAuthenticationManager(), getBroadcastSenderImpl());
        }

        /**
         * Uses the shared Configuration and SecretsProvider; passThruRequesterProvider builds the
         * same type for UserManagerOneCmt.
         */
        private PassThruRequester getPassThruRequester() {
            return new PassThruRequester(appContext, (Configuration) configuration.get(),
                    (SecretsProvider) secretsProvider.get());
        }

        /**
         * Links crash settings with the syncher accessor; both are built fresh, but the crash
         * settings lead back to the single crash API.
         */
        private PostDeviceSettingsTriggerImpl getPostDeviceSettingsTriggerImpl() {
            return new PostDeviceSettingsTriggerImpl(getInternalCrashSettings(), getSyncherAccessorImpl());
        }

        /**
         * Mixes shared and fresh parts: the UserManagerInterface, CoreProfileDataStore,
         * Configuration, UbiEligibilityRepository and CrashSettings are the cached singletons,
         * while the requester, both calculators and the ProfileSetter are new for each
         * ProfileManagerImpl.
         */
        private ProfileManagerImpl getProfileManagerImpl() {
            return new ProfileManagerImpl((UserManagerInterface) userManagerInterfaceProvider.get(),
                    (CoreProfileDataStore) coreProfileDataStoreProvider.get(),
                    (Configuration) configuration.get(), getPassThruRequester(), getDaysRemainingInTrialCalculator(),
                    getStartRecordingDatePassedCalculator(), getProfileSetter(),
                    (UbiEligibilityRepository) ubiEligibilityRepositoryProvider.get(),
                    (CrashSettings) crashSettingsProvider.get());
        }

        /**
         * No caching here; getSensorEngineSdkVersionsImpl calls this each time, so every wrapper
         * asks the core internal API again.
         */
        private SdkVersions getSdkVersions() {
            return OneCmtCoreModule_Companion_ProvideSdkVersionsFactory.provideSdkVersions(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.provideCoreTmInternalApi());
        }

        /**
         * Built from the stored ServiceConfiguration and the shared InternalConfiguration; the
         * SensorEngine itself was created from sensorEngineConfigFactoryImplProvider, a separate
         * instance of the same type.
         */
        private SensorEngineConfigFactoryImpl getSensorEngineConfigFactoryImpl() {
            return new SensorEngineConfigFactoryImpl(serviceConfiguration, (InternalConfiguration) internalConfiguration.get());
        }

        /**
         * The SensorEngineExt is the cached one, also used by the SwitchingTupleSink, so enabling
         * or disabling through any enabler acts on the same extension object.
         */
        private SensorEngineEnablerImpl getSensorEngineEnablerImpl() {
            return new SensorEngineEnablerImpl(getAuthenticationManager(), (SensorEngineExt) sensorEngineExtProvider.get());
        }

        /**
         * Returns exactly the Context passed to create; nothing here converts it to the
         * application context.
         */
        @Override
        public Context getAppContext() {
            return appContext;
        }

        @Override
        public ApplicationInfoProvider getApplicationInfoProvider() {
            return getDefaultApplicationInfoProvider();
        }

        @Override
        public OneCmtAuthStateChangeNotifier getAuthStateChangeNotifier() {
            return getOneCmtAuthStateChangeNotifierImpl();
        }

        /**
         * Asks the shared CmtCore for its client each call; okHttpClientProvider reaches the same
         * module method for the SensorEngine factory and the crash factory.
         */
        @Override
        public OkHttpClient getAuthenticatedOkHttpClient() {
            return OneCmtCoreModule_Companion_ProvideOkHttpClientFactory.provideOkHttpClient((CmtCore) cmtCoreProvider.get());
        }

        /**
         * Depends only on the ServiceConfiguration, not on CmtCore, and calls the module method on
         * every request; nothing in this component caches the base client.
         */
        @Override
        public OkHttpClient getBaseOkHttpClient() {
            return OkHttpModule_Companion_ProvideBaseOkHttpClientFactory.provideBaseOkHttpClient(serviceConfiguration);
        }

        /**
         * Returns the cached monitor, the same instance NonStartManager was built with, so
         * listeners registered here and there reach one object.
         */
        @Override
        public BatteryMonitorInterface getBatteryMonitor() {
            return (BatteryMonitorInterface) batteryMonitorProvider.get();
        }

        /**
         * Returns a new state object per call; NonStartManager keeps a different instance, and
         * both read the same InternalConfiguration.
         */
        @Override
        public BtPersistentScanState getBtPersistentScanState() {
            return getBtPersistentScanStateImpl();
        }

        @Override
        public BtScan8ConnectionUtility getBtScan8ConnectionUtility() {
            return (BtScan8ConnectionUtility) btScan8ConnectionUtilityProvider.get();
        }

        /**
         * The module method behind this provider receives the internal configuration and both the
         * BtScan8 bootstrapper and legacy factory providers; whatever it returns on the first
         * request is kept for the component's lifetime and also given to the WiFiLossBroadcaster.
         */
        @Override
        public BtScanBootstrapper getBtScanBootstrapper() {
            return (BtScanBootstrapper) btScanBootstrapperProvider.get();
        }

        @Override
        public CmtNotificationManager getCmtNotificationManager() {
            return (CmtNotificationManager) cmtNotificationManagerImplProvider.get();
        }

        /**
         * Returns a new factory each call, separate from the one inside the TupleWriter; see
         * getConfigTupleFactoryImpl.
         */
        @Override
        public ConfigTupleFactory getConfigTupleFactory() {
            return getConfigTupleFactoryImpl();
        }

        /**
         * Returns a fresh monitor each call rather than the one NonStartManager holds.
         */
        @Override
        public CountryMonitor getCountryMonitor() {
            return getCountryMonitorImpl();
        }

        /**
         * A new notifier per call, each wrapping the same cached CrashModuleTriggers.
         */
        @Override
        public CrashModuleNotifier getCrashModuleNotifier() {
            return getCrashModuleNotifierImpl();
        }

        @Override
        public CrashModuleTriggers getCrashModuleTriggers() {
            return (CrashModuleTriggers) crashModuleTriggersProvider.get();
        }

        /**
         * Cached CrashSettings, shared with ProfileManagerImpl and ImpactManagerAccessor.
         */
        @Override
        public CrashSettings getCrashSettings() {
            return (CrashSettings) crashSettingsProvider.get();
        }

        @Override
        public DeviceEventsManagerInterface getDeviceEventsManager() {
            return (DeviceEventsManagerInterface) deviceEventsManagerProvider.get();
        }

        @Override
        public DeviceIdProvider getDeviceIdProvider() {
            return (DeviceIdProvider) deviceIdProviderProvider.get();
        }

        @Override
        public DoNotDisturbMonitor getDoNotDisturbMonitor() {
            return (DoNotDisturbMonitor) doNotDisturbMonitorProvider.get();
        }

        /**
         * The controller is cached and receives all three detector providers (legacy, unified and
         * UDD movement), whose instances are unscoped, along with the configuration, UAA
         * repository and recording eligibility repository.
         */
        @Override
        public DriveDetectorController getDriveDetectorController() {
            return (DriveDetectorController) driveDetectorControllerProvider.get();
        }

        /**
         * Cached FgsAssembly; it holds the same FgsStateRepository returned by
         * getFgsStateRepository and used by UddFgsManager and dynamic notifications.
         */
        @Override
        public FgsAssembly getFgsAssembly() {
            return (FgsAssembly) fgsAssemblyProvider.get();
        }

        @Override
        public FgsStateRepository getFgsStateRepository() {
            return (FgsStateRepository) fgsStateRepositoryProvider.get();
        }

        /**
         * Builds a new FilterEngineOneCmt per call, distinct from the instances kept by the
         * SwitchingTupleSink, the ImpactCoordinator and each ServerTimeUpdater.
         */
        @Override
        public FilterEngineInterface getFilterEngine() {
            return getFilterEngineOneCmt();
        }

        /**
         * New detector per call around the engine's hard brake detector and the shared global
         * scope.
         */
        @Override
        public HardBrakeDetector getHardBrakeDetector() {
            return getHardBrakeDetectorImpl();
        }

        /**
         * Cached coordinator built from its own FilterEngineOneCmt, the duplicate listener, the
         * FeEventListener, the ImpactManagerAccessor and the internal configuration;
         * MovementDataRunner holds this same instance.
         */
        @Override
        public ImpactCoordinator getImpactCoordinator() {
            return (ImpactCoordinator) impactCoordinatorProvider.get();
        }

        /**
         * Returns the same cached instance that is placed in the service foreground requirement
         * set, so state set on it is what the requirement aggregator reads.
         */
        @Override
        public ImpactProcessingInProgressFgsRequirement getImpactProcessingInProgressFgsRequirement() {
            return (ImpactProcessingInProgressFgsRequirement) impactProcessingInProgressFgsRequirementProvider.get();
        }

        @Override
        public ImpactUploadRetryDelayProvider getImpactUploadRetryDelayProvider() {
            // New provider per call with its own backoff; see
            // getImpactUploadRetryDelayProviderImpl.
            return getImpactUploadRetryDelayProviderImpl();
        }

        @Override
        public InternalConfiguration getInternalConfiguration() {
            return (InternalConfiguration) internalConfiguration.get();
        }

        /**
         * The same cached instance is the only member of the legacy requirement set fed to the
         * aggregator.
         */
        @Override
        public LegacyDriveDetectorFgsRequirement getLegacyDriveDetectorFgsRequirement() {
            return (LegacyDriveDetectorFgsRequirement) legacyDriveDetectorFgsRequirementProvider.get();
        }

        /**
         * Cached state object shared with both the legacy-only and UAA service state sources, so
         * updates through this getter reach both sources.
         */
        @Override
        public LegacyDriveDetectorServiceState getLegacyDriveDetectorServiceState() {
            return (LegacyDriveDetectorServiceState) legacyDriveDetectorServiceStateProvider.get();
        }

        @Override
        public LocationEnv getLocationEnv() {
            return getLocationEnvImpl();
        }

        /**
         * Each call assembles a new reset object; see getDrivewellLogoutDataResetImpl for which
         * parts are shared.
         */
        @Override
        public LogoutDataReset getLogoutDataReset() {
            return getDrivewellLogoutDataResetImpl();
        }

        @Override
        public MovementUploadCoordinator getMovementUploadCoordinator() {
            // Cached coordinator combining the UAA repository, the shared drive detector and the
            // cached tick uploader accessor.
            return (MovementUploadCoordinator) movementUploadCoordinatorProvider.get();
        }

        @Override
        public NonStartManagerInterface getNonStartManager() {
            // Cached NonStartManager, also used by DwSuspendedMode,
            // LegacyBtScanBootstrapperFactory and ImpactManagerAccessor.
            return (NonStartManagerInterface) nonStartManagerProvider.get();
        }

        @Override
        public PhoneOnlyVehicleWiFiDb getPhoneOnlyVehicleWiFiDb() {
            // The DoubleCheck wraps the impl factory directly, so this getter and the
            // PhoneOnlyWiFiSuppressorImpl share one database object.
            return (PhoneOnlyVehicleWiFiDb) phoneOnlyVehicleWiFiDbProvider.get();
        }

        @Override
        public PhoneOnlyWiFiSuppressor getPhoneOnlyWiFiSuppressor() {
            // Cached result of the module method that receives the internal configuration, the
            // real suppressor factory and a no-op one; the logout data reset receives this same
            // object.
            return (PhoneOnlyWiFiSuppressor) phoneOnlyWiFiSuppressorProvider.get();
        }

        @Override
        public PostDeviceSettingsTrigger getPostDeviceSettingsTrigger() {
            return getPostDeviceSettingsTriggerImpl();
        }

        /**
         * New manager per call; see getProfileManagerImpl for the split between shared and fresh
         * parts.
         */
        @Override
        public ProfileManager getProfileManager() {
            return getProfileManagerImpl();
        }

        /**
         * Public and also called by getProfileManagerImpl, so each ProfileManagerImpl gets its own
         * setter, while UserManagerOneCmt takes one from profileSetterProvider; all of them share
         * the profile store, eligibility repository and Configuration.
         */
        @Override
        public ProfileSetter getProfileSetter() {
            return new ProfileSetter((CoreProfileDataStore) coreProfileDataStoreProvider.get(),
                    (UbiEligibilityRepository) ubiEligibilityRepositoryProvider.get(),
                    (Configuration) configuration.get());
        }

        @Override
        public RecordingCoordinator getRecordingCoordinator() {
            return (RecordingCoordinator) recordingCoordinatorProvider.get();
        }

        /**
         * Returns the same cached object as getSdkConfiguration, cast to a second interface, so
         * data pushed into the sink is held by the configuration everyone else reads.
         */
        @Override
        public RemoteConfigurationSink getRemoteConfigurationSink() {
            return (RemoteConfigurationSink) cmtConfigurationProvider.get();
        }

        /**
         * Same object as getRemoteConfigurationSink; consumers in initialize2 such as the
         * configuration wrapper, FGS mode source and service notification extractor all hold it.
         */
        @Override
        public SdkConfiguration getSdkConfiguration() {
            return (SdkConfiguration) cmtConfigurationProvider.get();
        }

        @Override
        public SecretsProvider getSecretsProvider() {
            return (SecretsProvider) secretsProvider.get();
        }

        /**
         * Cached engine; the first caller triggers SensorEngineFactoryImpl and the engine config
         * factory, which pull in the id provider, OkHttp client, versions and SDK configuration.
         */
        @Override
        public SensorEngine getSensorEngine() {
            return (SensorEngine) sensorEngineProvider.get();
        }

        @Override
        public SensorEngineConfigFactory getSensorEngineConfigFactory() {
            return getSensorEngineConfigFactoryImpl();
        }

        @Override
        public SensorEngineEnabler getSensorEngineEnabler() {
            return getSensorEngineEnablerImpl();
        }

        /**
         * Returns the cached SensorEngineSdkConfigurationImpl that was also passed to the
         * SensorEngine factory, so a refresh goes to the configuration object the engine was built
         * with.
         */
        @Override
        public SensorEngineSdkConfigRefresher getSensorEngineSdkConfigRefresher() {
            // The cast works only because this provider yields SensorEngineSdkConfigurationImpl,
            // which must implement SensorEngineSdkConfigRefresher; the same object also serves as
            // the engine's SDK configuration.
            return (SensorEngineSdkConfigRefresher) sensorEngineSdkConfigurationProvider.get();
        }

        @Override
        public SensorEngineUploadConfigProxy getSensorEngineUploadConfigProxy() {
            return getSensorEngineUploadConfigProxyImpl();
        }

        @Override
        public SensorFlowInfoProvider getSensorFlowInfoProvider() {
            return getSensorFlowInfoProviderImpl();
        }

        @Override
        public SensorEngineSensorFlowManager getSensorFlowManager() {
            // Asks the shared engine for its sensor flow manager each call; RecordingCoordinator
            // gets its manager through sensorFlowManagerProvider from the same engine.
            return SensorEngineModule_Companion_ProvideSensorFlowManagerFactory.provideSensorFlowManager((SensorEngine) sensorEngineProvider.get());
        }

        @Override
        public ServerTimeUpdater getServerTimeUpdater() {
            return getServerTimeUpdaterImpl();
        }

        /**
         * Returns the stored configuration passed to create, the same object wrapped by
         * serviceConfigurationProvider.
         */
        @Override
        public ServiceConfiguration getServiceConfiguration() {
            return serviceConfiguration;
        }

        /**
         * New helper per call over a SessionActivator fetched from the core internal API.
         */
        @Override
        public SessionActivatorHelper getSessionActivatorHelper() {
            return new SessionActivatorHelper(getSessionActivator());
        }

        @Override
        public StandbyModeManagerInterface getStandbyModeManager() {
            return (StandbyModeManagerInterface) standbyModeManagerProvider.get();
        }

        /**
         * Cached sink built from the shared SensorEngineExt and its own FilterEngineOneCmt; the
         * TupleWriter writes through this same sink.
         */
        @Override
        public SwitchingTupleSink getSwitchingTupleSink() {
            return (SwitchingTupleSink) switchingTupleSinkProvider.get();
        }

        @Override
        public TagConnectionFlow getTagConnectionFlow() {
            return (TagConnectionFlow) tagConnectionFlowProvider.get();
        }

        @Override
        public TagMuleManager getTagMuleManager() {
            return getTagMuleManagerImpl();
        }

        @Override
        public TagScanLogger getTagScanLogger() {
            return getTagScanLoggerImpl();
        }

        @Override
        public TagWhitelistLogOnAuthUtility getTagWhitelistLogOnAuthUtility() {
            return getTagWhitelistLogOnAuthUtilityImpl();
        }

        @Override
        public TagWhitelistManager getTagWhitelistManager() {
            return getTagWhitelistManagerImpl();
        }

        @Override
        public TelematicsController getTelematicsController() {
            return (TelematicsController) telematicsControllerProvider.get();
        }

        /**
         * Returns a new wrapper each call around the engine's tick upload manager.
         */
        @Override
        public SensorEngineTickFileUploadManagerWrapper getTickFileUploader() {
            return getSensorEngineTickFileUploadManagerWrapperImpl();
        }

        @Override
        public TripRecordingStateRepository getTripRecordingStateRepository() {
            // Cached repository also used by StandbyModeManager, so recording state seen here is
            // the state standby logic reads.
            return (TripRecordingStateRepository) tripRecordingStateRepositoryProvider.get();
        }

        @Override
        public TupleWriter getTupleWriter() {
            return (TupleWriter) tupleWriterProvider.get();
        }

        @Override
        public UbiEligibilityRepository getUbiEligibilityRepository() {
            // Cached repository shared by RecordingEligibilityRepository, ProfileSetter and
            // ProfileManagerImpl.
            return (UbiEligibilityRepository) ubiEligibilityRepositoryProvider.get();
        }

        @Override
        public UddCoordinator getUddCoordinator() {
            return (UddCoordinator) uddCoordinatorProvider.get();
        }

        /**
         * Cached UserManagerOneCmt; distinct from the UserManager type that getSdkUserManager
         * builds.
         */
        @Override
        public UserManagerInterface getUserManager() {
            return (UserManagerInterface) userManagerInterfaceProvider.get();
        }

        @Override
        public VehicleMacAddressClassifier getVehicleMacAddressClassifier() {
            // New classifier per call; all of them read the shared InternalConfiguration.
            return getVehicleMacAddressClassifierImpl();
        }

        @Override
        public WiFiConnectionFlow getWiFiConnectionFlow() {
            return (WiFiConnectionFlow) wifiConnectionFlowProvider.get();
        }

        @Override
        public WiFiConnectionMonitor getWiFiConnectionMonitor() {
            return (WiFiConnectionMonitor) wifiConnectionMonitorProvider.get();
        }

        @Override
        public WiFiLossBroadcaster getWiFiLossBroadcaster() {
            return (WiFiLossBroadcaster) wifiLossBroadcasterProvider.get();
        }

        private void initialize(Context context, ServiceConfiguration serviceConfiguration) {
            // Wraps the given context so graph factories can depend on it; every Android system
            // service provider below is derived from this one wrapper.
            contextProvider = InstanceFactory.create(context);
            // One SharedPreferences for the whole component; caching it keeps every reader and
            // writer on the same object.
            frameworkSharedPrefsProvider = DoubleCheck.provider(SdkModule_Companion_ProvideSpSharedPrefsFactory.create(contextProvider));
            frameworkPersistedSharedPrefsProvider = DoubleCheck.provider(SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory.create(contextProvider));
            // Depends on both preference providers, which are already assigned, so this assignment
            // must stay after them.
            internalConfiguration = DoubleCheck.provider(InternalConfigurationImpl_Factory.create(frameworkSharedPrefsProvider, frameworkPersistedSharedPrefsProvider));
            serviceConfigurationProvider = InstanceFactory.create(serviceConfiguration);
            configuration = DoubleCheck.provider(SdkModule_Companion_ProvideConfigurationFactory.create(contextProvider));
            // CmtCore is created once from context, service configuration and Configuration; both
            // wrapped inputs must be assigned first.
            cmtCoreProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCmtCoreFactory.create(contextProvider,
                    serviceConfigurationProvider, configuration));
            // Unscoped: each get() calls the module method on the cached CmtCore, so consumers
            // like the secrets provider, user manager and WiFi monitor each make their own call.
            authenticationManagerProvider = OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory.create(cmtCoreProvider);
            // Both coroutine providers are cached, so the global scope and Dispatchers passed to
            // many objects are one instance each.
            globalCoroutineScopeProvider = DoubleCheck.provider(CoroutineModule_ProvideGlobalScopeFactory.create());
            dispatchersProvider = DoubleCheck.provider(CoroutineModule_ProvideDispatchersFactory.create());
            // Cached secrets provider built on the authentication manager, global scope and
            // dispatchers; configuration, country monitor, profile store and user manager all
            // receive this object.
            secretsProvider = DoubleCheck.provider(OneCmtSecretsProvider_Factory.create(authenticationManagerProvider,
                    globalCoroutineScopeProvider, dispatchersProvider));
            localBroadcastManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideLocalBroadcastManagerFactory.create(contextProvider));
            cmtNotificationManagerImplProvider = DoubleCheck.provider(CmtNotificationManagerImpl_Factory.create(contextProvider, internalConfiguration));
            // Unscoped: the app info manager is requested from CmtCore each time, for the engine
            // id provider and the device id provider.
            appInfoManagerProvider = OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory.create(cmtCoreProvider);
            sensorEngineIdProviderProvider = SensorEngineIdProviderImpl_Factory.create(authenticationManagerProvider, appInfoManagerProvider);
            okHttpClientProvider = OneCmtCoreModule_Companion_ProvideOkHttpClientFactory.create(cmtCoreProvider);
            // The core internal API factory takes no arguments, so versions and the other core
            // services are reachable without any component state.
            sdkVersionsProvider = OneCmtCoreModule_Companion_ProvideSdkVersionsFactory.create(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create());
            sensorEngineSdkVersionsImplProvider = SensorEngineSdkVersionsImpl_Factory.create(sdkVersionsProvider);
            // Cached so the SensorEngine factory and getSensorEngineSdkConfigRefresher share one
            // configuration object.
            sensorEngineSdkConfigurationProvider = DoubleCheck.provider(SensorEngineSdkConfigurationImpl_Factory.create(internalConfiguration));
            // Unscoped, but its only consumer is the cached sensorEngineProvider, so the engine
            // factory runs at most once per component.
            sensorEngineFactoryProvider = SensorEngineFactoryImpl_Factory.create(contextProvider, sensorEngineIdProviderProvider,
                    okHttpClientProvider, SensorEngineNetworkErrorExtractorImpl_Factory.create(),
                    SensorEngineOneCmtCoreLogger_Factory.create(), sensorEngineSdkVersionsImplProvider,
                    sensorEngineSdkConfigurationProvider);
            sensorEngineConfigFactoryImplProvider = SensorEngineConfigFactoryImpl_Factory.create(serviceConfigurationProvider,
                    internalConfiguration);
            // First get() builds the engine from the factory and config factory; every engine
            // sub-manager provider below reads from this cached engine.
            sensorEngineProvider = DoubleCheck.provider(SensorEngineModule_Companion_ProvideSensorEngineFactory.create(sensorEngineFactoryProvider,
                    sensorEngineConfigFactoryImplProvider));
            sensorEngineExtImplProvider = SensorEngineExtImpl_Factory.create(sensorEngineProvider);
            // Scoping the impl factory makes the extension a single object shared by the
            // SwitchingTupleSink and every SensorEngineEnablerImpl.
            sensorEngineExtProvider = DoubleCheck.provider(sensorEngineExtImplProvider);
            filterEngineManagerProvider = SensorEngineModule_Companion_ProvideFilterEngineManagerFactory.create(sensorEngineProvider);
            feConfigFactoryImplProvider = FeConfigFactoryImpl_Factory.create(frameworkSharedPrefsProvider);
            // Unscoped: SwitchingTupleSink and ImpactCoordinator each receive their own
            // FilterEngineOneCmt when they are first built.
            filterEngineOneCmtProvider = FilterEngineOneCmt_Factory.create(filterEngineManagerProvider, feConfigFactoryImplProvider);
            // Cached sink combining the engine extension and a filter engine; the TupleWriter
            // depends on it, so it must be assigned before tupleWriterProvider.
            switchingTupleSinkProvider = DoubleCheck.provider(SwitchingTupleSink_Factory.create(sensorEngineExtProvider, filterEngineOneCmtProvider));
            userManagerProvider = SdkModule_Companion_ProvideUserManagerFactory.create(contextProvider);
            // DataStore and JSON are cached so the single SdkConfiguration built next works with
            // one store and one serializer.
            dataStoreProvider = DoubleCheck.provider(CmtConfigurationModule_Companion_ProvideDataStoreFactory.create(contextProvider));
            jsonProvider = DoubleCheck.provider(CmtConfigurationModule_Companion_ProvideJsonFactory.create());
            // The SdkConfiguration reads DataStore, JSON, SharedPreferences and the global scope;
            // it is the object behind getSdkConfiguration, getRemoteConfigurationSink and many
            // initialize2 providers.
            cmtConfigurationProvider = DoubleCheck.provider(CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory.create(dataStoreProvider,
                    jsonProvider, frameworkSharedPrefsProvider, globalCoroutineScopeProvider));
            syncSdkConfigurationProvider = SyncSdkConfigurationImpl_Factory.create(globalCoroutineScopeProvider, cmtConfigurationProvider);
            cmsProvider = SdkModule_Companion_ProvideCmsProviderFactory.create(contextProvider);
            // Unscoped, consumed by the cached TupleWriter, so the TupleWriter holds exactly one
            // config tuple factory built from these eight inputs.
            configTupleFactoryProvider = ConfigTupleFactoryImpl_Factory.create(userManagerProvider, configuration,
                    frameworkSharedPrefsProvider, frameworkPersistedSharedPrefsProvider, internalConfiguration,
                    syncSdkConfigurationProvider, cmsProvider, contextProvider);
            // Cached TupleWriter shared by device events, DND monitor, tag logging, movement
            // reporting and service state reporting.
            tupleWriterProvider = DoubleCheck.provider(TupleWriterImpl_Factory.create(internalConfiguration, switchingTupleSinkProvider,
                    contextProvider, configTupleFactoryProvider));
            // Depends on the TupleWriter, so device events are recorded through the same writer.
            deviceEventsManagerProvider = DoubleCheck.provider(SdkModule_Companion_ProvideDeviceEventsManagerFactory.create(contextProvider,
                    internalConfiguration, tupleWriterProvider));
            alarmManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideAlarmManagerFactory.create(contextProvider));
            bgTripReceiverProvider = DoubleCheck.provider(BgTripReceiverImpl_Factory.create());
            tripRecordingStateRepositoryProvider = DoubleCheck.provider(TripRecordingStateRepositoryImpl_Factory.create());
            // Unscoped: every consumer gets its own call to the module method with the shared
            // Dispatchers.
            coroutineScopeProvider = CoroutineModule_ProvideCoroutineScopeFactory.create(dispatchersProvider);
            // Cached repository combining SharedPreferences with a scope from the unscoped
            // coroutine provider.
            ubiEligibilityRepositoryProvider = DoubleCheck.provider(UbiEligibilityRepositoryImpl_Factory.create(frameworkSharedPrefsProvider,
                    coroutineScopeProvider));
            // These four core services are each requested from a core internal API created with no
            // arguments; they feed only the crash factory below.
            cmtIdProviderProvider = OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory.create(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create());
            cmtApiLoggerFactoryAdapterProvider = OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory.create(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create());
            cmtNetworkErrorExtractorProvider = OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory.create(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create());
            cmtLoggerProvider = OneCmtCoreModule_Companion_ProvideCmtLoggerFactory.create(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create());
            sensorEngineImpactManagerProvider = SensorEngineModule_Companion_ProvideSensorEngineSensorSensorEngineImpactManagerFactory.create(sensorEngineProvider);
            // The crash factory gathers core ids, push dispatching, logging, network error
            // extraction, the engine's impact manager, context, authenticated OkHttp client and
            // service configuration; the raw Provider cast lets the push adapter factory fit the
            // parameter type.
            cmtCrashFactoryImplProvider = CmtCrashFactoryImpl_Factory.create(cmtIdProviderProvider, (Provider) CmtPushDispatcherAdapter_Factory.create(),
                    cmtApiLoggerFactoryAdapterProvider, cmtNetworkErrorExtractorProvider, cmtLoggerProvider,
                    sensorEngineImpactManagerProvider, contextProvider, okHttpClientProvider, serviceConfigurationProvider);
            cmtCrashConfigurationFactoryImplProvider = CmtCrashConfigurationFactoryImpl_Factory.create(serviceConfigurationProvider);
            // The crash API is created at most once, on the first get(), from the crash factory
            // and configuration factory.
            cmtCrashProvider = DoubleCheck.provider(CrashModule_Companion_ProvideCmtCrashFactory.create(cmtCrashFactoryImplProvider,
                    cmtCrashConfigurationFactoryImplProvider));
            internalCrashSettingsFactoryImplProvider = InternalCrashSettingsFactoryImpl_Factory.create(cmtCrashProvider, serviceConfigurationProvider);
            // Unscoped: each get() builds a settings factory over the cached crash API and derives
            // InternalCrashSettings from it.
            internalCrashSettingsProvider = CrashModule_Companion_ProvideInternalCrashSettingsFactory.create(internalCrashSettingsFactoryImplProvider);
            // Cached eligibility repository drawing on authentication, UBI eligibility, crash
            // settings and a coroutine scope; both TelematicsController and
            // DriveDetectorController use it.
            recordingEligibilityRepositoryProvider = DoubleCheck.provider(RecordingEligibilityRepositoryImpl_Factory.create(authenticationManagerProvider,
                    ubiEligibilityRepositoryProvider, internalCrashSettingsProvider, coroutineScopeProvider));
            telematicsControllerProvider = DoubleCheck.provider(TelematicsControllerImpl_Factory.create(contextProvider,
                    recordingEligibilityRepositoryProvider));
            // Standby mode manager is cached and depends on ten providers, including the
            // TelematicsController just assigned and the trip recording repository, so it must
            // follow both.
            standbyModeManagerProvider = DoubleCheck.provider(StandbyModeManagerImpl_Factory.create(contextProvider, frameworkSharedPrefsProvider,
                    cmtNotificationManagerImplProvider, configuration, deviceEventsManagerProvider, localBroadcastManagerProvider,
                    alarmManagerProvider, bgTripReceiverProvider, tripRecordingStateRepositoryProvider, telematicsControllerProvider));
            // Battery monitor uses the device events manager, so battery events go through the
            // same TupleWriter chain.
            batteryMonitorProvider = DoubleCheck.provider(BatteryMonitorImpl_Factory.create(contextProvider, deviceEventsManagerProvider,
                    internalConfiguration));
            locationEnvImplProvider = LocationEnvImpl_Factory.create(contextProvider);
            // Unscoped country monitor factory used only by NonStartManager; getCountryMonitor
            // builds separate instances through newInstance.
            countryMonitorImplProvider = CountryMonitorImpl_Factory.create(secretsProvider, frameworkSharedPrefsProvider,
                    localBroadcastManagerProvider, contextProvider);
            btPersistentScanStateImplProvider = BtPersistentScanStateImpl_Factory.create(internalConfiguration);
            // NonStartManager aggregates battery, standby, location, country, persistent scan
            // state, Configuration and UserManager; it must follow all of those assignments.
            nonStartManagerProvider = DoubleCheck.provider(NonStartManagerImpl_Factory.create(contextProvider, batteryMonitorProvider,
                    standbyModeManagerProvider, locationEnvImplProvider, countryMonitorImplProvider, btPersistentScanStateImplProvider,
                    configuration, userManagerProvider));
            sessionActivatorProvider = OneCmtCoreModule_Companion_ProvideSessionActivatorFactory.create(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create());
            authUserProfileManagerProvider = OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory.create(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create());
            passThruRequesterProvider = PassThruRequester_Factory.create(contextProvider, configuration, secretsProvider);
            // Cached profile store built from context, secrets, SharedPreferences and
            // Configuration; the profile calculators and setters all read from it.
            coreProfileDataStoreProvider = DoubleCheck.provider(SdkModule_Companion_ProvideCoreProfileDataStoreFactory.create(contextProvider,
                    secretsProvider, frameworkSharedPrefsProvider, configuration));
            profileSetterProvider = ProfileSetter_Factory.create(coreProfileDataStoreProvider, ubiEligibilityRepositoryProvider, configuration);
            // Cached user manager receiving ten dependencies, including an error converter built
            // inline and the unscoped ProfileSetter provider.
            userManagerInterfaceProvider = DoubleCheck.provider(UserManagerOneCmt_Factory.create(authenticationManagerProvider,
                    sessionActivatorProvider, authUserProfileManagerProvider, secretsProvider, globalCoroutineScopeProvider,
                    dispatchersProvider, passThruRequesterProvider, configuration,
                    OneCmtErrorConverterImpl_Factory.create(), profileSetterProvider));
            // A dedicated Gson for crash settings, kept separate from the Gson that SdkModule
            // provides for tag and FE event code.
            crashGsonProvider = DoubleCheck.provider(CrashModule_Companion_ProvideGsonFactory.create());
            crashSettingsInitCacheImplProvider = CrashSettingsInitCacheImpl_Factory.create(frameworkSharedPrefsProvider, crashGsonProvider);
            // Cached CrashSettings pairs the derived internal crash settings with a
            // SharedPreferences-backed init cache.
            crashSettingsProvider = DoubleCheck.provider(CrashSettingsImpl_Factory.create(internalCrashSettingsProvider,
                    crashSettingsInitCacheImplProvider));
            packageManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvidePackageManagerFactory.create(contextProvider));
            tagConnectionFlowProvider = DoubleCheck.provider(TagConnectionFlowImpl_Factory.create());
            wifiConnectionFlowProvider = DoubleCheck.provider(WiFiConnectionFlowImpl_Factory.create());
            // WorkManager is cached and feeds the BtScan8 work scheduler.
            workManagerProvider = DoubleCheck.provider(AndroidModule_Companion_GetWorkManagerFactory.create(contextProvider));
            btScan8WorkSchedulerImplProvider = BtScan8WorkSchedulerImpl_Factory.create(workManagerProvider);
            tagEnvProvider = TagEnvImpl_Factory.create(contextProvider);
            btScanExtensionsImplProvider = BtScanExtensionsImpl_Factory.create(contextProvider);
            // Cached connection utility; the BtScan8 bootstrapper and the reactive planter both
            // receive this same instance.
            btScan8ConnectionUtilityProvider = DoubleCheck.provider(BtScan8ConnectionUtilityImpl_Factory.create(contextProvider, tagEnvProvider,
                    btScanExtensionsImplProvider, internalConfiguration, TimeProviderImpl_Factory.create()));
            btReactivePlanterImplProvider = BtReactivePlanterImpl_Factory.create(btScan8ConnectionUtilityProvider, contextProvider,
                    localBroadcastManagerProvider, globalCoroutineScopeProvider);
            defaultCoreEnvProvider = DefaultCoreEnv_Factory.create(contextProvider);
            // Unscoped, but consumed only by the cached btScanBootstrapperProvider, so at most one
            // BtScan8 bootstrapper is built through this path.
            btScan8BootstrapperProvider = BtScan8Bootstrapper_Factory.create(btScan8WorkSchedulerImplProvider, btScan8ConnectionUtilityProvider,
                    btReactivePlanterImplProvider, tagConnectionFlowProvider, authenticationManagerProvider, defaultCoreEnvProvider,
                    tagEnvProvider, internalConfiguration, globalCoroutineScopeProvider,
                    OneCmtErrorConverterImpl_Factory.create(), dispatchersProvider, cmtConfigurationProvider);
            // The legacy factory receives NonStartManager, which is why NonStartManager has to be
            // assigned earlier in this pass.
            legacyBtScanBootstrapperFactoryProvider = LegacyBtScanBootstrapperFactory_Factory.create(defaultCoreEnvProvider,
                    tagEnvProvider, btScan8WorkSchedulerImplProvider, nonStartManagerProvider);
            // Caches whatever the module method returns from the internal configuration and the
            // two bootstrapper providers; WiFiLossBroadcaster depends on this provider, so it must
            // precede it.
            btScanBootstrapperProvider = DoubleCheck.provider(SdkModule_Companion_GetBtScanBootstrapperFactory.create(internalConfiguration,
                    btScan8BootstrapperProvider, legacyBtScanBootstrapperFactoryProvider));
            phoneOnlyVehicleWiFiDbImplProvider = PhoneOnlyVehicleWiFiDbImpl_Factory.create(contextProvider);
            // Scoping the impl factory makes one vehicle WiFi database shared by the suppressor
            // and getPhoneOnlyWiFiSuppressor's callers.
            phoneOnlyVehicleWiFiDbProvider = DoubleCheck.provider(phoneOnlyVehicleWiFiDbImplProvider);
            phoneOnlyWiFiSuppressorImplProvider = PhoneOnlyWiFiSuppressorImpl_Factory.create(wifiConnectionFlowProvider,
                    phoneOnlyVehicleWiFiDbProvider);
            // The module method receives the internal configuration, the real suppressor provider
            // and a no-op provider; its first result is cached and reused.
            phoneOnlyWiFiSuppressorProvider = DoubleCheck.provider(SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory.create(internalConfiguration,
                    phoneOnlyWiFiSuppressorImplProvider, NoOpPhoneOnlyWiFiSuppressorImpl_Factory.create()));
            notificationManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideNotificationManagerFactory.create(contextProvider));
            // The DND monitor writes through the shared TupleWriter and uses the cached
            // NotificationManager.
            doNotDisturbMonitorProvider = DoubleCheck.provider(DoNotDisturbMonitorImpl_Factory.create(tupleWriterProvider, notificationManagerProvider));
            crashModuleTriggersProvider = DoubleCheck.provider(CrashModuleTriggersImpl_Factory.create());
            // Device id provider depends on the app info manager requested from CmtCore.
            deviceIdProviderProvider = DoubleCheck.provider(DeviceIdProviderImpl_Factory.create(appInfoManagerProvider));
            // The WiFi loss broadcaster receives the cached bootstrapper, the WiFi connection flow
            // and the broadcast manager; its impl is wrapped in DoubleCheck on the next line.
            wifiLossBroadcasterImplProvider = WiFiLossBroadcasterImpl_Factory.create(wifiConnectionFlowProvider, localBroadcastManagerProvider,
                    btScanBootstrapperProvider);
            wifiLossBroadcasterProvider = DoubleCheck.provider(wifiLossBroadcasterImplProvider);
            connectivityManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideConnectivityManagerFactory.create(contextProvider));
            wifiManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideWifiManagerFactory.create(contextProvider));
            // WiFi connection monitor combines authentication, the shared WiFi connection flow,
            // ConnectivityManager, WifiManager and internal configuration.
            wifiConnectionMonitorImplProvider = WiFiConnectionMonitorImpl_Factory.create(authenticationManagerProvider, wifiConnectionFlowProvider,
                    connectivityManagerProvider, wifiManagerProvider, internalConfiguration);
            wifiConnectionMonitorProvider = DoubleCheck.provider(wifiConnectionMonitorImplProvider);
            // UAA repository reads the SdkConfiguration and crash settings; caching it lets the
            // drive detector controller, FGS mode source and movement upload coordinator share it.
            uaaRepositoryImplProvider = UaaRepositoryImpl_Factory.create(cmtConfigurationProvider, internalCrashSettingsProvider);
            uaaRepositoryProvider = DoubleCheck.provider(uaaRepositoryImplProvider);
            // These drive detection triggers are cached and feed the legacy drive detector created
            // first in initialize2.
            dwDriveDetectionTriggersImplProvider = DwDriveDetectionTriggersImpl_Factory.create(contextProvider, configuration);
            dwDriveDetectionTriggersProvider = DoubleCheck.provider(dwDriveDetectionTriggersImplProvider);
        }

        private void initialize2(Context context, ServiceConfiguration serviceConfiguration) {
            // Unscoped, consumed only by the cached DriveDetectorController, so it is built once
            // through that path.
            legacyDriveDetectorProvider = LegacyDriveDetector_Factory.create(dwDriveDetectionTriggersProvider);
            // Cached wrapper over the SdkConfiguration, shared by the UDD assembly and the FGS
            // assembly.
            configurationWrapperProvider = DoubleCheck.provider(ConfigurationWrapperImpl_Factory.create(cmtConfigurationProvider));
            externalDiagnosticsSinkProvider = SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory.create(sensorEngineProvider);
            // No-argument module method; caching gives the diagnostic reporter a single event
            // source.
            diagnosticEventSourceProvider = DoubleCheck.provider(UddModule_Companion_ProvideDiagnosticEventSource$dw_core_releaseFactory.create());
            diagnosticEventReporterProvider = DiagnosticEventReporter_Factory.create(externalDiagnosticsSinkProvider, diagnosticEventSourceProvider);
            // Suspended mode depends on NonStartManager from the first pass and is shared by the
            // UDD assembly and its refresh trigger.
            dwSuspendedModeProvider = DoubleCheck.provider(DwSuspendedMode_Factory.create(nonStartManagerProvider));
            suspendedModeRefreshTriggerProvider = SuspendedModeRefreshTrigger_Factory.create(dwSuspendedModeProvider, contextProvider,
                    cmtConfigurationProvider);
            // Cached so UddFgsManager and the one-element UDD requirement set hold the same
            // requirement object; what the manager sets is what the aggregator reads.
            uddFgsRequirementProvider = DoubleCheck.provider(UddFgsRequirement_Factory.create());
            // Single FGS state repository shared by UddFgsManager, the dynamic notification
            // factory, the FGS assembly and getFgsStateRepository.
            fgsStateRepositoryProvider = DoubleCheck.provider(FgsStateRepositoryImpl_Factory.create());
            uddFgsManagerProvider = DoubleCheck.provider(UddFgsManager_Factory.create(uddFgsRequirementProvider, fgsStateRepositoryProvider));
            // UDD assembly pulls together configuration wrapper, diagnostics reporter, suspended
            // mode, its refresh trigger and the UDD FGS manager.
            uddAssemblyProvider = DoubleCheck.provider(UddAssemblyImpl_Factory.create(configurationWrapperProvider,
                    diagnosticEventReporterProvider, dwSuspendedModeProvider, suspendedModeRefreshTriggerProvider,
                    uddFgsManagerProvider));
            uddCoordinatorProvider = DoubleCheck.provider(UddCoordinatorImpl_Factory.create(uddAssemblyProvider));
            // Cached drive detector from a no-argument module method; the telematics coordinator,
            // movement runner, both UDD-aware service state sources and the movement upload
            // coordinator share it.
            driveDetectorProvider = DoubleCheck.provider(UddModule_Companion_ProvideDriveDetector$dw_core_releaseFactory.create());
            telematicsManagerCoordinatorProvider = DoubleCheck.provider(TelematicsManagerCoordinatorImpl_Factory.create(telematicsControllerProvider,
                    driveDetectorProvider));
            // Unscoped unified detector combining the UDD coordinator, a coroutine scope and the
            // telematics manager coordinator; only the cached controller consumes it.
            unifiedDriveDetectorProvider = UnifiedDriveDetector_Factory.create(uddCoordinatorProvider, coroutineScopeProvider,
                    telematicsManagerCoordinatorProvider);
            duplicateListenerProvider = DoubleCheck.provider(DuplicateListenerImpl_Factory.create());
            // The backoff factory takes no dependencies and is nested directly into the retry
            // delay provider factory.
            impactUploadRetryDelayProviderImplProvider = ImpactUploadRetryDelayProviderImpl_Factory.create(ImpactUploadExponentialBackoff_Factory.create());
            sensorFlowInfoProviderImplProvider = SensorFlowInfoProviderImpl_Factory.create(internalConfiguration,
                    sensorEngineSdkVersionsImplProvider);
            // Cached impact manager accessor; the FE event listener and ImpactCoordinator both use
            // it, and it shares crash triggers and crash settings with the getters.
            impactManagerAccessorProvider = DoubleCheck.provider(ImpactManagerAccessorImpl_Factory.create(defaultCoreEnvProvider, contextProvider,
                    crashModuleTriggersProvider, impactUploadRetryDelayProviderImplProvider, crashSettingsProvider,
                    sensorFlowInfoProviderImplProvider, nonStartManagerProvider));
            unscopedFeEventListenerProvider = FeEventListener_Factory.create(internalConfiguration, configuration,
                    SdkModule_Companion_GetGsonFactory.create(), impactManagerAccessorProvider);
            // Wraps the unscoped listener factory so the ImpactCoordinator receives a single
            // FeEventListener.
            feEventListenerProvider = DoubleCheck.provider(unscopedFeEventListenerProvider);
            // Coordinator assembly requires the FE listener and impact accessor, so this must
            // follow both assignments.
            impactCoordinatorProvider = DoubleCheck.provider(ImpactCoordinatorImpl_Factory.create(filterEngineOneCmtProvider,
                    duplicateListenerProvider, feEventListenerProvider, impactManagerAccessorProvider, internalConfiguration));
            sensorEngineManualStateManagerProvider = SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory.create(sensorEngineProvider);
            sensorFlowManagerProvider = SensorEngineModule_Companion_ProvideSensorFlowManagerFactory.create(sensorEngineProvider);
            // RecordingCoordinator works on the engine's manual state manager and sensor flow
            // manager, both extracted from the cached SensorEngine.
            recordingCoordinatorProvider = DoubleCheck.provider(RecordingCoordinatorImpl_Factory.create(sensorEngineManualStateManagerProvider,
                    sensorFlowManagerProvider));
            clockUtilsProvider = DoubleCheck.provider(ClockUtilsImpl_Factory.create());
            // Movement reporter writes through the shared TupleWriter using the cached clock utils
            // and a coroutine scope; the next line caches it.
            movementReporterImplProvider = MovementReporterImpl_Factory.create(tupleWriterProvider, clockUtilsProvider, coroutineScopeProvider);
            movementReporterProvider = DoubleCheck.provider(movementReporterImplProvider);
            // Runner combines the drive detector, ImpactCoordinator, RecordingCoordinator and
            // movement reporter; all four are cached, and so is the runner on the next line.
            movementDataRunnerImplProvider = MovementDataRunnerImpl_Factory.create(driveDetectorProvider, impactCoordinatorProvider,
                    recordingCoordinatorProvider, movementReporterProvider);
            movementDataRunnerProvider = DoubleCheck.provider(movementDataRunnerImplProvider);
            uddMovementDetectorProvider = UddMovementDetector_Factory.create(uddCoordinatorProvider, coroutineScopeProvider,
                    movementDataRunnerProvider);
            anomalyListenerAccessorProvider = DoubleCheck.provider(AnomalyListenerAccessorImpl_Factory.create(contextProvider));
            // Controller is assigned after all three detector providers and the anomaly listener
            // accessor because it takes all of them.
            driveDetectorControllerProvider = DoubleCheck.provider(DriveDetectorControllerImpl_Factory.create(cmtConfigurationProvider,
                    uaaRepositoryProvider, recordingEligibilityRepositoryProvider, legacyDriveDetectorProvider,
                    unifiedDriveDetectorProvider, uddMovementDetectorProvider, anomalyListenerAccessorProvider));
            // Unscoped listener holder; the notification extractor and dynamic notification
            // factory each receive their own instance.
            cmtServiceListenerHolderProvider = CmtServiceListenerHolder_Factory.create(contextProvider, serviceConfigurationProvider);
            serviceNotificationExtractorProvider = DoubleCheck.provider(ServiceNotificationExtractor_Factory.create(contextProvider,
                    cmtConfigurationProvider, cmtServiceListenerHolderProvider));
            // Single mode source shared by the requirement aggregator and the service state source
            // selector, so both follow the same mode.
            fgsModeSourceProvider = DoubleCheck.provider(ConfigBasedFgsModeSource_Factory.create(cmtConfigurationProvider,
                    uaaRepositoryProvider, coroutineScopeProvider));
            serviceForegroundUserSettingFgsRequirementProvider = DoubleCheck.provider(ServiceForegroundUserSettingFgsRequirement_Factory.create(cmtConfigurationProvider));
            serviceForegroundFgsRequirementProvider = DoubleCheck.provider(ServiceForegroundFgsRequirement_Factory.create(cmtConfigurationProvider));
            // All three service requirements are cached, so the set built from them holds the same
            // objects each time it is read and the impact requirement matches
            // getImpactProcessingInProgressFgsRequirement.
            impactProcessingInProgressFgsRequirementProvider = DoubleCheck.provider(ImpactProcessingInProgressFgsRequirement_Factory.create());
            // Sets of foreground service requirements, grouped by drive detector mode
            serviceFgsRequirementSetProvider = SetFactory.builder(3, 0)
                    .addProvider(serviceForegroundUserSettingFgsRequirementProvider)
                    .addProvider(serviceForegroundFgsRequirementProvider)
                    .addProvider(impactProcessingInProgressFgsRequirementProvider)
                    .build();
            // SetFactory.builder(1, 0) declares one individual provider and no collection
            // providers, like builder(3, 0) above with three; each get() on the set provider
            // collects the current results of its member providers.
            uddFgsRequirementSetProvider = SetFactory.builder(1, 0)
                    .addProvider(uddFgsRequirementProvider)
                    .build();
            legacyDriveDetectorFgsRequirementProvider = DoubleCheck.provider(LegacyDriveDetectorFgsRequirement_Factory.create());
            // Single-member set for the legacy detector requirement; the member is the cached
            // instance also returned by getLegacyDriveDetectorFgsRequirement.
            legacyFgsRequirementSetProvider = SetFactory.builder(1, 0)
                    .addProvider(legacyDriveDetectorFgsRequirementProvider)
                    .build();
            // Unscoped aggregator receiving the mode source and the service, UDD and legacy
            // requirement sets as separate providers.
            fgsRequirementAggregatorProvider = FgsRequirementAggregator_Factory.create(fgsModeSourceProvider,
                    serviceFgsRequirementSetProvider, uddFgsRequirementSetProvider, legacyFgsRequirementSetProvider);
            fgsRequirementAggregatorRunnerFactory = FgsRequirementAggregatorRunner_Factory.create(fgsRequirementAggregatorProvider);
            // Wraps the runner factory into a provider of a factory object; the FGS assembly
            // receives that provider rather than a runner instance.
            fgsRequirementAggregatorRunnerFactoryProvider = FgsRequirementAggregatorRunner_Factory_Impl.createFactoryProvider(fgsRequirementAggregatorRunnerFactory);
            legacyDriveDetectorServiceStateProvider = DoubleCheck.provider(LegacyDriveDetectorServiceStateImpl_Factory.create());
            legacyOnlyServiceStateSourceProvider = DoubleCheck.provider(LegacyOnlyServiceStateSource_Factory.create(legacyDriveDetectorServiceStateProvider));
            uddOnlyServiceStateSourceProvider = DoubleCheck.provider(UddOnlyServiceStateSource_Factory.create(driveDetectorProvider));
            // The UAA source combines the legacy service state with the shared drive detector,
            // while the legacy-only and UDD-only sources each use just one of them.
            uaaServiceStateSourceProvider = DoubleCheck.provider(UaaServiceStateSource_Factory.create(legacyDriveDetectorServiceStateProvider,
                    driveDetectorProvider));
            // The selector chooses among the three sources using the shared mode source and a
            // coroutine scope; it is cached so notifications and reporting see the same selector.
            serviceStateSourceSelectorProvider = DoubleCheck.provider(ServiceStateSourceSelector_Factory.create(fgsModeSourceProvider,
                    legacyOnlyServiceStateSourceProvider, uddOnlyServiceStateSourceProvider, uaaServiceStateSourceProvider,
                    coroutineScopeProvider));
            // The dynamic notification factory reads the service state selector, notification
            // extractor, configuration, FGS state repository and listener holder.
            dynamicNotificationFactory = DynamicNotification_Factory.create(serviceStateSourceSelectorProvider,
                    serviceNotificationExtractorProvider, cmtConfigurationProvider, fgsStateRepositoryProvider,
                    cmtServiceListenerHolderProvider);
            dynamicNotificationFactoryProvider = DynamicNotification_Factory_Impl.createFactoryProvider(dynamicNotificationFactory);
            // Service state reporting writes through the shared TupleWriter using the same
            // selector as the notifications.
            serviceStateReporterFactory = ServiceStateReporter_Factory.create(tupleWriterProvider, serviceStateSourceSelectorProvider);
            serviceStateReporterFactoryProvider = ServiceStateReporter_Factory_Impl.createFactoryProvider(serviceStateReporterFactory);
            // Device event reporting for the foreground service goes through the cached device
            // events manager.
            foregroundServiceDeviceEventReporterFactory = ForegroundServiceDeviceEventReporter_Factory.create(deviceEventsManagerProvider);
            foregroundServiceDeviceEventReporterFactoryProvider = ForegroundServiceDeviceEventReporter_Factory_Impl.createFactoryProvider(foregroundServiceDeviceEventReporterFactory);
            // The FGS assembly receives the three wrapped factory providers plus the runner
            // factory provider, the extractor, configuration wrapper, state repository and service
            // configuration; all must be assigned above.
            fgsAssemblyImplProvider = FgsAssemblyImpl_Factory.create(serviceNotificationExtractorProvider, configurationWrapperProvider,
                    fgsRequirementAggregatorRunnerFactoryProvider, dynamicNotificationFactoryProvider,
                    serviceStateReporterFactoryProvider, foregroundServiceDeviceEventReporterFactoryProvider,
                    fgsStateRepositoryProvider, serviceConfigurationProvider);
            fgsAssemblyProvider = DoubleCheck.provider(fgsAssemblyImplProvider);
            // Tick uploader accessor needs only the context and is cached on the next line.
            tickUploaderAccessorImplProvider = TickUploaderAcessorImpl_Factory.create(contextProvider);
            tickUploaderAccessorProvider = DoubleCheck.provider(tickUploaderAccessorImplProvider);
            // Last assignment: it needs the UAA repository, drive detector and cached tick
            // uploader accessor, all assigned above.
            movementUploadCoordinatorProvider = DoubleCheck.provider(MovementUploadCoordinatorImpl_Factory.create(uaaRepositoryProvider,
                    driveDetectorProvider, tickUploaderAccessorProvider));
        }
    }
}
