/*
 * Declares how the SDK's objects are reached. A nested Factory builds the component from an
 * Android Context and a ServiceConfiguration, and the accessors hand out the built objects: sensor
 * engine and configuration pieces, drive detection, foreground-service state, tag and Bluetooth
 * scanning, Wi-Fi tracking, impact handling and HTTP clients. The interface holds no state and no
 * logic, so every accessor's result comes from whatever implements it. Apart from create, no
 * method takes arguments, so callers can only pull objects out and never pass values in after
 * creation.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.BtScan8ConnectionUtility;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.ConfigTupleFactory;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.TelematicsController;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.hardbrake.HardBrakeDetector;
import com.talvario.sdk.internal.auth.SessionActivatorHelper;
import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.bluetooth.VehicleMacAddressClassifier;
import com.talvario.sdk.internal.config.RemoteConfigurationSink;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.coordinate.ImpactCoordinator;
import com.talvario.sdk.internal.coordinate.RecordingCoordinator;
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator;
import com.talvario.sdk.internal.countrymonitor.CountryMonitor;
import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.datareset.LogoutDataReset;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.devicesettings.PostDeviceSettingsTrigger;
import com.talvario.sdk.internal.distraction.DoNotDisturbMonitor;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.engine.ServerTimeUpdater;
import com.talvario.sdk.internal.fgs.FgsAssembly;
import com.talvario.sdk.internal.fgs.requirement.ImpactProcessingInProgressFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.LegacyDriveDetectorFgsRequirement;
import com.talvario.sdk.internal.fgs.servicestate.LegacyDriveDetectorServiceState;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;
import com.talvario.sdk.internal.impact.CrashModuleNotifier;
import com.talvario.sdk.internal.impact.CrashModuleTriggers;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProvider;
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory;
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDb;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitor;
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcaster;
import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagScanLogger;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility;
import com.talvario.sdk.internal.tag.TagWhitelistManager;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinator;
import com.talvario.sdk.internal.udd.selector.DriveDetectorController;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.internal.util.ApplicationInfoProvider;
import com.talvario.sdk.internal.util.DeviceIdProvider;
import com.talvario.sdk.internal.util.LocationEnv;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.ServiceConfiguration;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager;

import okhttp3.OkHttpClient;

public interface SdkComponent {

    /**
     * create takes the only values supplied from outside. Both must be available before any
     * accessor can be reached, because the accessors exist only on the component it returns.
     */
    public interface Factory {
        SdkComponent create(Context context, ServiceConfiguration serviceConfiguration);
    }

    CrashSettings getCrashSettings();

    SessionActivatorHelper getSessionActivatorHelper();

    /**
     * getSensorEngine and getSensorFlowManager return types from the external
     * sensorengineinterface package. The neighbouring proxy, refresher, config factory and enabler
     * are SDK types from the onecmt package.
     */
    SensorEngine getSensorEngine();

    SensorEngineUploadConfigProxy getSensorEngineUploadConfigProxy();

    SensorFlowInfoProvider getSensorFlowInfoProvider();

    /**
     * The accessor name and its return type differ (getSensorFlowManager returns
     * SensorEngineSensorFlowManager), so a search by type name will not find this accessor.
     */
    SensorEngineSensorFlowManager getSensorFlowManager();

    SensorEngineSdkConfigRefresher getSensorEngineSdkConfigRefresher();

    SensorEngineConfigFactory getSensorEngineConfigFactory();

    SensorEngineEnabler getSensorEngineEnabler();

    PostDeviceSettingsTrigger getPostDeviceSettingsTrigger();

    /**
     * getAppContext and getServiceConfiguration return the same types that create takes. Whether
     * they return those very objects depends on the implementation.
     */
    Context getAppContext();

    ServiceConfiguration getServiceConfiguration();

    SdkConfiguration getSdkConfiguration();

    RemoteConfigurationSink getRemoteConfigurationSink();

    UddCoordinator getUddCoordinator();

    FgsAssembly getFgsAssembly();

    /**
     * Returns SensorEngineTickFileUploadManagerWrapper under the shorter name getTickFileUploader.
     */
    SensorEngineTickFileUploadManagerWrapper getTickFileUploader();

    SecretsProvider getSecretsProvider();

    CmtNotificationManager getCmtNotificationManager();

    DoNotDisturbMonitor getDoNotDisturbMonitor();

    DriveDetectorController getDriveDetectorController();

    WiFiConnectionMonitor getWiFiConnectionMonitor();

    TupleWriter getTupleWriter();

    ProfileManager getProfileManager();

    LocationEnv getLocationEnv();

    UserManagerInterface getUserManager();

    StandbyModeManagerInterface getStandbyModeManager();

    OneCmtAuthStateChangeNotifier getAuthStateChangeNotifier();

    MovementUploadCoordinator getMovementUploadCoordinator();

    LogoutDataReset getLogoutDataReset();

    SwitchingTupleSink getSwitchingTupleSink();

    FilterEngineInterface getFilterEngine();

    RecordingCoordinator getRecordingCoordinator();

    ImpactCoordinator getImpactCoordinator();

    TripRecordingStateRepository getTripRecordingStateRepository();

    DeviceIdProvider getDeviceIdProvider();

    @BaseOkHttpClient
    OkHttpClient getBaseOkHttpClient();

    @AuthenticatedOkHttpClient
    OkHttpClient getAuthenticatedOkHttpClient();

    ApplicationInfoProvider getApplicationInfoProvider();

    /**
     * Foreground-service pieces are exposed one by one: this state, its requirement,
     * FgsStateRepository and ImpactProcessingInProgressFgsRequirement. A caller needing all of
     * them must call each accessor.
     */
    LegacyDriveDetectorServiceState getLegacyDriveDetectorServiceState();

    LegacyDriveDetectorFgsRequirement getLegacyDriveDetectorFgsRequirement();

    ProfileSetter getProfileSetter();

    BtScan8ConnectionUtility getBtScan8ConnectionUtility();

    TagMuleManager getTagMuleManager();

    TagWhitelistManager getTagWhitelistManager();

    TagWhitelistLogOnAuthUtility getTagWhitelistLogOnAuthUtility();

    DeviceEventsManagerInterface getDeviceEventsManager();

    UbiEligibilityRepository getUbiEligibilityRepository();

    ImpactUploadRetryDelayProvider getImpactUploadRetryDelayProvider();

    TagScanLogger getTagScanLogger();

    ServerTimeUpdater getServerTimeUpdater();

    FgsStateRepository getFgsStateRepository();

    BatteryMonitorInterface getBatteryMonitor();

    WiFiConnectionFlow getWiFiConnectionFlow();

    CountryMonitor getCountryMonitor();

    BtPersistentScanState getBtPersistentScanState();

    /**
     * BtScanBootstrapper and PhoneOnlyWiFiSuppressor are the types that the SdkModule.Companion
     * factories in this package build from an InternalConfiguration plus two deferred providers.
     * Gson, CmtIdProvider, CmtLogger, ServerSync, SessionActivator, SdkVersions, TmInternalApi and
     * CmtNetworkErrorExtractor also have factories here, but no accessor in this interface returns
     * them.
     */
    BtScanBootstrapper getBtScanBootstrapper();

    PhoneOnlyWiFiSuppressor getPhoneOnlyWiFiSuppressor();

    VehicleMacAddressClassifier getVehicleMacAddressClassifier();

    WiFiLossBroadcaster getWiFiLossBroadcaster();

    PhoneOnlyVehicleWiFiDb getPhoneOnlyVehicleWiFiDb();

    TagConnectionFlow getTagConnectionFlow();

    ImpactProcessingInProgressFgsRequirement getImpactProcessingInProgressFgsRequirement();

    /**
     * This exposes the same type that those two SdkModule factories take as their first input.
     */
    InternalConfiguration getInternalConfiguration();

    NonStartManagerInterface getNonStartManager();

    HardBrakeDetector getHardBrakeDetector();

    CrashModuleNotifier getCrashModuleNotifier();

    CrashModuleTriggers getCrashModuleTriggers();

    /**
     * TelematicsController, ConfigTupleFactory, HardBrakeDetector and BtScan8ConnectionUtility
     * come from the SDK's top-level packages, not its internal ones.
     */
    TelematicsController getTelematicsController();

    ConfigTupleFactory getConfigTupleFactory();
}
