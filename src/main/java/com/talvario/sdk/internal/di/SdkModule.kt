/*
 * Wires the SDK's internal Dagger graph. Most entries map an interface to the one class that
 * implements it, so consumers ask for the interface and Dagger builds the class. The companion
 * object holds the bindings that need code. Two of them pick an implementation at injection time
 * from InternalConfiguration flags. Others wrap static getters (preferences, configuration, user
 * manager, Gson) so that they can be injected, and one builds the device events manager on its own
 * background thread. Configuration and the plain shared preferences feed into the core profile
 * data store, and no binding here carries a scope annotation.
 */
package com.talvario.sdk.internal.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread

import com.talvario.sdk.AnomalyListenerAccessor
import com.talvario.sdk.AnomalyListenerAccessorImpl
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.BtScan8Bootstrapper
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScan8ConnectionUtilityImpl
import com.talvario.sdk.BtScan8WorkScheduler
import com.talvario.sdk.BtScan8WorkSchedulerImpl
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.BtScanExtensions
import com.talvario.sdk.BtScanExtensionsImpl
import com.talvario.sdk.CoreEnv
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.DefaultCoreEnv
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.FeConfigFactoryImpl
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.LegacyBtScanBootstrapperFactory
import com.talvario.sdk.OkHttpClientCacheClearer
import com.talvario.sdk.OkHttpClientCacheClearerImpl
import com.talvario.sdk.SyncherAccessor
import com.talvario.sdk.SyncherAccessorImpl
import com.talvario.sdk.TagEnv
import com.talvario.sdk.TagEnvImpl
import com.talvario.sdk.TelematicsController
import com.talvario.sdk.TelematicsControllerImpl
import com.talvario.sdk.UserManager
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl
import com.talvario.sdk.btpersistentscan.BtReactivePlanter
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.battery.BatteryMonitorImpl
import com.talvario.sdk.internal.battery.BatteryMonitorInterface
import com.talvario.sdk.internal.bluetooth.VehicleMacAddressClassifier
import com.talvario.sdk.internal.bluetooth.VehicleMacAddressClassifierImpl
import com.talvario.sdk.internal.countrymonitor.CountryMonitor
import com.talvario.sdk.internal.countrymonitor.CountryMonitorImpl
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl
import com.talvario.sdk.internal.datareset.LogoutDataReset
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerImpl
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.distraction.DoNotDisturbMonitor
import com.talvario.sdk.internal.distraction.DoNotDisturbMonitorImpl
import com.talvario.sdk.internal.drivedetector.BgTripReceiverImpl
import com.talvario.sdk.internal.drivedetector.BgTripReceiverInterface
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepositoryImpl
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider
import com.talvario.sdk.internal.impact.SensorFlowInfoProviderImpl
import com.talvario.sdk.internal.nonstart.NonStartManagerImpl
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.notification.CmtNotificationManager
import com.talvario.sdk.internal.notification.CmtNotificationManagerImpl
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDb
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDbImpl
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitor
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitorImpl
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcaster
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcasterImpl
import com.talvario.sdk.internal.profile.ProfileManager
import com.talvario.sdk.internal.profile.ProfileManagerImpl
import com.talvario.sdk.internal.standby.StandbyModeManagerImpl
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface
import com.talvario.sdk.internal.tag.TagConnectionFlow
import com.talvario.sdk.internal.tag.TagConnectionFlowImpl
import com.talvario.sdk.internal.tag.TagMuleManager
import com.talvario.sdk.internal.tag.TagMuleManagerImpl
import com.talvario.sdk.internal.tag.TagScanLogger
import com.talvario.sdk.internal.tag.TagScanLoggerImpl
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl
import com.talvario.sdk.internal.tag.TagWhitelistManager
import com.talvario.sdk.internal.tag.TagWhitelistManagerImpl
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository
import com.talvario.sdk.internal.telematics.TripRecordingStateRepositoryImpl
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapperImpl
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.uaa.UaaRepository
import com.talvario.sdk.internal.uaa.UaaRepositoryImpl
import com.talvario.sdk.internal.udd.selector.DriveDetectorController
import com.talvario.sdk.internal.udd.selector.DriveDetectorControllerImpl
import com.talvario.sdk.internal.user.BroadcastSender
import com.talvario.sdk.internal.user.BroadcastSenderImpl
import com.talvario.sdk.internal.util.ApplicationInfoProvider
import com.talvario.sdk.internal.util.ClockUtils
import com.talvario.sdk.internal.util.ClockUtilsImpl
import com.talvario.sdk.internal.util.DefaultApplicationInfoProvider
import com.talvario.sdk.internal.util.DeviceIdProvider
import com.talvario.sdk.internal.util.DeviceIdProviderImpl
import com.talvario.sdk.internal.util.LocationEnv
import com.talvario.sdk.internal.util.LocationEnvImpl
import com.talvario.sdk.internal.util.TimeProvider
import com.talvario.sdk.internal.util.TimeProviderImpl
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow
import com.talvario.sdk.internal.wifi.WiFiConnectionFlowImpl
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.Sp
import com.google.gson.Gson

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Provider

@Module
internal interface SdkModule {
    @Binds
    fun getDoNotDisturbMonitor(impl: DoNotDisturbMonitorImpl): DoNotDisturbMonitor

    @Binds
    fun bindPhoneOnlyVehicleWiFiDb(impl: PhoneOnlyVehicleWiFiDbImpl): PhoneOnlyVehicleWiFiDb

    @Binds
    fun bindWiFiConnectionMonitor(impl: WiFiConnectionMonitorImpl): WiFiConnectionMonitor

    @Binds
    fun bindWiFiLossBroadcaster(impl: WiFiLossBroadcasterImpl): WiFiLossBroadcaster

    @Binds
    fun bindTripRecordingStateRepository(impl: TripRecordingStateRepositoryImpl): TripRecordingStateRepository

    @Binds
    fun bindRecordingEligibilityRepository(impl: RecordingEligibilityRepositoryImpl): RecordingEligibilityRepository

    @Binds
    fun bindCountryMonitor(impl: CountryMonitorImpl): CountryMonitor

    @Binds
    fun bindDriveDetectorController(impl: DriveDetectorControllerImpl): DriveDetectorController

    @Binds
    fun bindBgTripReceiver(impl: BgTripReceiverImpl): BgTripReceiverInterface

    @Binds
    fun bindNonStartManager(impl: NonStartManagerImpl): NonStartManagerInterface

    @Binds
    fun bindStandbyModeManager(impl: StandbyModeManagerImpl): StandbyModeManagerInterface

    @Binds
    fun getTagWhitelistLogOnAuthUtility(impl: TagWhitelistLogOnAuthUtilityImpl): TagWhitelistLogOnAuthUtility

    @Binds
    fun getTagWhitelistManager(impl: TagWhitelistManagerImpl): TagWhitelistManager

    @Binds
    fun bindVehicleMacAddressClassifier(impl: VehicleMacAddressClassifierImpl): VehicleMacAddressClassifier

    @Module
    companion object {
        /**
         * Chooses the WiFi suppressor each time one is injected: the first provider when
         * isPhoneOnlySuppressOnWiFiEnabled is true, the second otherwise. Taking Provider rather
         * than the objects means only the chosen branch is constructed. The flag is read at
         * injection time, so a flag change affects only objects injected afterwards.
         */
        @Provides
        fun getPhoneOnlyWiFiSuppressor(
            internalConfig: InternalConfiguration,
            wiFiScanSuppressor: Provider<PhoneOnlyWiFiSuppressor>,
            noOpWiFiScanSuppressor: Provider<PhoneOnlyWiFiSuppressor>,
        ): PhoneOnlyWiFiSuppressor {
            return if (internalConfig.isPhoneOnlySuppressOnWiFiEnabled) {
                wiFiScanSuppressor.get()
            } else {
                noOpWiFiScanSuppressor.get()
            }
        }

        @Provides
        @SpSharedPreferences
        fun provideSpSharedPrefs(context: Context): SharedPreferences {
            return Sp.get(context)
        }

        /**
         * Same pattern as above, but backed by Sp.getPersisted; consumers choose between the two
         * stores only through the qualifier on their parameter.
         */
        @Provides
        @SpPersistedSharedPreferences
        fun provideSpPersistedSharedPrefs(context: Context): SharedPreferences {
            return Sp.getPersisted(context)
        }

        /**
         * Exposes the static UserManager.get lookup to injection, so classes can receive
         * UserManager as a constructor argument instead of calling get themselves.
         */
        @Provides
        fun provideUserManager(context: Context): UserManager {
            return UserManager.get(context)
        }

        /**
         * Every call builds a new manager with a new background thread named DeviceEventsHandler.
         * The manager receives a Handler on that thread's looper, so work posted to it runs off
         * the main thread.
         */
        @Provides
        fun provideDeviceEventsManager(context: Context, internalConfiguration: InternalConfiguration, tupleWriter: TupleWriter): DeviceEventsManagerInterface {
            val mDeviceEventsHandlerThread = HandlerThread("DeviceEventsHandler")
            // start() must come before reading looper: HandlerThread creates its looper only once
            // it is running, and an unstarted thread's looper is null, which the Handler
            // constructor rejects.
            mDeviceEventsHandlerThread.start()
            val deviceEventsHandler = Handler(mDeviceEventsHandlerThread.looper)
            return DeviceEventsManagerImpl(context, internalConfiguration, tupleWriter, deviceEventsHandler)
        }

        /**
         * The qualifier on sharedPrefs selects the Sp.get store from provideSpSharedPrefs, not the
         * persisted one. The configuration argument comes from provideConfiguration below, so
         * building this store also reads the app configuration.
         */
        @Provides
        fun provideCoreProfileDataStore(
            context: Context,
            secretsProvider: SecretsProvider,
            @SpSharedPreferences sharedPrefs: SharedPreferences,
            configuration: Configuration,
        ): CoreProfileDataStore {
            return CoreProfileDataStoreSharedPrefs.get(context, secretsProvider, sharedPrefs, configuration)
        }

        /**
         * Built with a plain constructor call on each request; nothing here shares one CmsProvider
         * between consumers.
         */
        @Provides
        fun provideCmsProvider(context: Context): CmsProvider {
            return CmsProvider(context)
        }

        /**
         * Each request goes through AppConfiguration.getConfiguration with the current context;
         * the result is what provideCoreProfileDataStore receives.
         */
        @Provides
        fun provideConfiguration(context: Context): Configuration {
            return AppConfiguration.getConfiguration(context)
        }

        /**
         * Hands out whatever GsonHelper.getGson returns, so injected code and code calling the
         * helper directly get their Gson from the same place.
         */
        @Provides
        fun getGson(): Gson {
            return GsonHelper.getGson()
        }

        /**
         * Selects the Bluetooth scan bootstrapper from isBtPersistentScanEnabled: true gives the
         * BtScan8Bootstrapper, and false asks the legacy factory to create one. Both arrive as
         * Provider, so the unused side is never built. The legacy path has an extra step: Dagger
         * supplies the factory, and the bootstrapper comes from its create().
         */
        @Provides
        fun getBtScanBootstrapper(
            internalConfig: InternalConfiguration,
            btScan8Bootstrapper: Provider<BtScan8Bootstrapper>,
            legacyBtScanBootstrapper: Provider<LegacyBtScanBootstrapperFactory>,
        ): BtScanBootstrapper {
            // For example, with the flag false, btScan8Bootstrapper.get() is never called and no
            // BtScan8Bootstrapper is constructed for this request.
            return if (internalConfig.isBtPersistentScanEnabled) {
                btScan8Bootstrapper.get()
            } else {
                legacyBtScanBootstrapper.get().create()
            }
        }
    }

    /**
     * The parameter name does not matter to Dagger; only the TelematicsControllerImpl type decides
     * which class is built when TelematicsController is requested.
     */
    @Binds
    fun bindServiceLauncher(locationTracker: TelematicsControllerImpl): TelematicsController

    /**
     * Consumers of CoreEnv receive a DefaultCoreEnv, so changing which environment the SDK uses
     * means changing only this binding.
     */
    @Binds
    fun bindCoreEnv(impl: DefaultCoreEnv): CoreEnv

    @Binds
    fun bindTagEnv(impl: TagEnvImpl): TagEnv

    @Binds
    fun bindLocationEnv(impl: LocationEnvImpl): LocationEnv

    @Binds
    fun bindApplicationInfoProvider(impl: DefaultApplicationInfoProvider): ApplicationInfoProvider

    @Binds
    fun bindClockUtils(impl: ClockUtilsImpl): ClockUtils

    @Binds
    fun bindTimeProvider(impl: TimeProviderImpl): TimeProvider

    @Binds
    fun bindInternalBatteryMonitor(impl: BatteryMonitorImpl): BatteryMonitorInterface

    /**
     * This binds the SDK's wrapper type; the engine's own SensorEngineTickFileUploadManager is a
     * separate type, provided in SensorEngineModule.
     */
    @Binds
    fun bindTickFileUploader(impl: SensorEngineTickFileUploadManagerWrapperImpl): SensorEngineTickFileUploadManagerWrapper

    @Binds
    fun getTagMuleManager(impl: TagMuleManagerImpl): TagMuleManager

    @Binds
    fun getTagScanLogger(impl: TagScanLoggerImpl): TagScanLogger

    @Binds
    fun bindOkHttpClientCacheClearer(impl: OkHttpClientCacheClearerImpl): OkHttpClientCacheClearer

    /**
     * Every LogoutDataReset consumer gets DrivewellLogoutDataResetImpl. Unlike the suppressor and
     * bootstrapper above, no configuration flag selects an alternative here.
     */
    @Binds
    fun bindLogoutDataReset(impl: DrivewellLogoutDataResetImpl): LogoutDataReset

    @Binds
    fun bindCmtNotificationManager(impl: CmtNotificationManagerImpl): CmtNotificationManager

    @Binds
    fun bindDeviceIdProvider(impl: DeviceIdProviderImpl): DeviceIdProvider

    @Binds
    fun bindUaaRepository(impl: UaaRepositoryImpl): UaaRepository

    @Binds
    fun bindFeConfigFactory(impl: FeConfigFactoryImpl): FeConfigFactory

    @Binds
    fun bindBroadcastSender(impl: BroadcastSenderImpl): BroadcastSender

    @Binds
    fun bindBtScanExtensions(impl: BtScanExtensionsImpl): BtScanExtensions

    @Binds
    fun bindSensorFlowInfoProvider(impl: SensorFlowInfoProviderImpl): SensorFlowInfoProvider

    @Binds
    fun bindProfileManager(impl: ProfileManagerImpl): ProfileManager

    @Binds
    fun getTagConnectionFlow(impl: TagConnectionFlowImpl): TagConnectionFlow

    @Binds
    fun bindWiFiConnectionFlow(impl: WiFiConnectionFlowImpl): WiFiConnectionFlow

    /**
     * The persistent-scan types below are bound unconditionally, even though getBtScanBootstrapper
     * uses BtScan8Bootstrapper only when isBtPersistentScanEnabled is set. A binding only makes a
     * type available; nothing is built until it is requested.
     */
    @Binds
    fun bindBtReactivePlanter(impl: BtReactivePlanterImpl): BtReactivePlanter

    @Binds
    fun getBtPersistentScanState(impl: BtPersistentScanStateImpl): BtPersistentScanState

    @Binds
    fun bindBtScan8ConnectionUtility(impl: BtScan8ConnectionUtilityImpl): BtScan8ConnectionUtility

    @Binds
    fun bindBtScan8WorkScheduler(impl: BtScan8WorkSchedulerImpl): BtScan8WorkScheduler

    @Binds
    fun bindAnomalyListenerAccessor(impl: AnomalyListenerAccessorImpl): AnomalyListenerAccessor

    @Binds
    fun bindSyncherAccessor(impl: SyncherAccessorImpl): SyncherAccessor
}
