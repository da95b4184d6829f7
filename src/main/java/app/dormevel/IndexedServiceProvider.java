/*
 * Builds one object of the app component's dependency graph per call, choosing the recipe by an
 * integer index fixed at construction. The component exposes Provider fields (scopes, data stores,
 * managers, config providers) and a few module instances, and get() reads whatever the chosen
 * recipe needs from those fields. It then either passes them to a module factory method or calls a
 * constructor directly. Fetching a dependency can trigger further get() calls on the component's
 * other providers, so one request can build a chain of objects. Indices 0 through 70 have recipes;
 * any other index fails only when get() runs.
 */
package app.dormevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper;
import com.talvario.drivewell.common.data.service.UserIdentifier;
import com.talvario.drivewell.common.data.service.internal.AppServicesLauncherImpl;
import com.talvario.drivewell.common.data.service.internal.ConfigsUpdaterServiceImpl;
import com.talvario.drivewell.common.data.service.internal.GeoPhoneServiceImpl;
import com.talvario.drivewell.common.data.service.internal.GeocodeManagerImpl;
import com.talvario.drivewell.common.data.service.internal.ImageDownloadServiceImpl;
import com.talvario.drivewell.common.data.service.internal.LocationProviderImpl;
import com.talvario.drivewell.common.data.service.internal.PermissionsServiceImpl;
import com.talvario.drivewell.common.data.service.internal.ProfileFieldServiceImpl;
import com.talvario.drivewell.common.data.service.internal.TutorialConfigKeysMapperImpl;
import com.talvario.drivewell.common.data.service.internal.UserIdentifierService;
import com.talvario.drivewell.common.data.service.internal.V1ApiServiceImpl;
import com.talvario.drivewell.common.data.service.internal.V3ApiServiceImpl;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetrieverImpl;
import com.talvario.drivewell.common.di.CmtSDKModule_ProvideAppModelFactory;
import com.talvario.drivewell.common.di.CmtSDKModule_ProvidePassThruRequesterFactory;
import com.talvario.drivewell.common.di.CmtSDKModule_ProvidesUserManagerFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideAnalyticsScopeFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideAppPrefsFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideApplicationLifecycleFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideGeoCoderFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideGeocodeManagerFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideGeocoderScopeFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideMarketingMaterialsManagerFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideNavigatorScopeFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideSharingScopeFactory;
import com.talvario.drivewell.common.di.CommonModule_Companion_ProvideUserIdentifierServiceFactory;
import com.talvario.drivewell.common.di.ConfigModule_Companion_ProvideTabOrderConfigProviderFactory;
import com.talvario.drivewell.common.di.DataStoreModule_ProvidePreferenceDataStoreFactory;
import com.talvario.drivewell.common.di.LocationModule_Companion_ProvideFusedLocationProviderClientFactory;
import com.talvario.drivewell.common.di.UIModule_ProvideClockFactory;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelperImpl;
import com.talvario.drivewell.common.navigation.NavigatorImpl;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.common.util.DispatcherProviderImpl;
import com.talvario.drivewell.data.service.ActiveCrashUpdaterServiceImpl;
import com.talvario.drivewell.data.service.CrashDetectionServicesLauncherImpl;
import com.talvario.drivewell.data.service.CrashFlowManager;
import com.talvario.drivewell.data.service.CrashFlowManagerImpl;
import com.talvario.drivewell.data.service.CrashListRefresherServiceImpl;
import com.talvario.drivewell.data.service.CrashManager;
import com.talvario.drivewell.data.service.CrashManagerImpl;
import com.talvario.drivewell.data.service.CrashSDKServiceHandler;
import com.talvario.drivewell.data.service.ResourcesProviderImpl;
import com.talvario.drivewell.di.CrashModule_Companion_ProvideCmtCrashManagerFactory;
import com.talvario.drivewell.di.CrashModule_Companion_ProvideCrashSettingsManagerFactory;
import com.talvario.drivewell.di.CrashModule_Companion_ProvideCrashTriageManagerFactory;
import com.talvario.drivewell.di.CrashModule_Companion_ProvideRoadsideServiceManagerFactory;
import com.talvario.drivewell.features.account.data.service.AppService;
import com.talvario.drivewell.features.account.data.service.AuthenticationManager;
import com.talvario.drivewell.features.account.data.service.AuthenticationManagerImpl;
import com.talvario.drivewell.features.account.data.service.ProfileCacheService;
import com.talvario.drivewell.features.account.data.service.ProfileCacheServiceImpl;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.account.data.service.ProfileManagerImpl;
import com.talvario.drivewell.features.account.data.service.UserProfileServiceImpl;
import com.talvario.drivewell.features.account.di.AccountModule_Companion_ProvideAuthManagerFactory;
import com.talvario.drivewell.features.account.di.AccountModule_Companion_ProvideUserProfileScopeFactory;
import com.talvario.drivewell.features.challenges.di.ChallengesModule_ProvideChallengeServiceFactory;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.internal.FCMPushMessageReaderServiceImpl;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManagerImpl;
import com.talvario.drivewell.features.crashAssist.data.service.CAServerErrorCodeMapperImpl;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistConfigProviderImpl;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistMoreItemsMapperImpl;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsServiceImpl;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistTutorialConfigKeyMapper;
import com.talvario.drivewell.features.crashAssist.data.service.CrashDetectionConfigProviderImpl;
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManagerImpl;
import com.talvario.drivewell.features.crashAssist.data.service.ECFServerErrorCodeMapperImpl;
import com.talvario.drivewell.features.crashAssist.data.service.EmergencyContactsServiceImpl;
import com.talvario.drivewell.features.crashAssist.data.service.PhoneNumberCollectionServiceImpl;
import com.talvario.drivewell.features.crashAssist.di.CrashModule_ProvideComposeUIToolbarUpdaterFactory;
import com.talvario.drivewell.features.crashAssist.di.CrashModule_ProvideCrashAssistPreferencesFactory;
import com.talvario.drivewell.features.crashAssist.di.CrashModule_ProvideCrashAssistScopeFactory;
import com.talvario.drivewell.features.crashAssist.di.CrashModule_ProvideCrashConfigProviderFactory;
import com.talvario.drivewell.features.crashAssist.di.CrashModule_ProvideCrashDetectionConfigProviderFactory;
import com.talvario.drivewell.features.crashAssist.di.CrashModule_ProvideCrashFlowFragmentManagerFactory;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdaterImpl;
import com.talvario.drivewell.features.discount.di.DiscountModule_ProvideDiscountServiceFactory;
import com.talvario.drivewell.features.familysharing.di.FamilySharingModule_ProvideFamilySharingServiceFactory;
import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider;
import com.talvario.drivewell.features.segment.di.SegmentModule_ProvideSegmentManagerFactory;
import com.talvario.drivewell.features.segment.di.SegmentModule_ProvideSegmentUserIdentifierFactory;
import com.talvario.drivewell.features.segment.internal.SegmentAnalyticsProviderImpl;
import com.talvario.drivewell.features.segment.internal.SegmentUserIdentifier;
import com.talvario.drivewell.features.sms.data.service.PNCVerificationSMSPinRetriever;
import com.talvario.drivewell.features.sms.di.SMSModule_Companion_ProvideSMSScopeFactory;
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepositoryImpl;
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepositoryImpl_Factory;
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepositoryImpl_MembersInjector;
import com.talvario.drivewell.features.userConsent.di.ConsentModule_ProvideConsentMandatoryListFactory;
import com.talvario.drivewell.features.userConsent.di.ConsentModule_ProvideConsentTitleListFactory;
import com.talvario.drivewell.ui.shared.route.CrashRouteFactoryImpl;
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.common.collect.ImmutableSet;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import kotlinx.coroutines.CoroutineScope;
import androidx.datastore.core.DataStore;
import androidx.lifecycle.Lifecycle;

import java.time.Clock;
import java.util.List;

/* Creates the binding of the app component that belongs to the given index. */
public final class IndexedServiceProvider implements Provider {
    /**
     * Source of every dependency and module this provider reads; get() reads its fields afresh on
     * each call, so whether a dependency is shared or rebuilt depends on how the component wraps
     * those fields.
     */
    public final AppComponent component;
    /**
     * Selects the case in get(); meaningful values are 0 to 70, and because it is final one
     * instance always builds the same kind of object.
     */
    public final int providerIndex;

    /**
     * Nothing is checked here, so an out-of-range index such as 71 constructs fine and fails later
     * with an AssertionError on the first get().
     */
    public IndexedServiceProvider(AppComponent appComponent, int providerIndex) {
        this.component = appComponent;
        this.providerIndex = providerIndex;
    }

    /**
     * Returns Object, so the caller casts to the bound type; cases that call a constructor create
     * a new instance on every call, and any reuse has to come from wrapping outside this class.
     */
    @Override
    public Object get() {
        // Each branch returns at once, so no case falls through into the next.
        switch (this.providerIndex) {
            case 0:
                // The application context comes from the component's sdkConfig through the Hilt
                // context factory; the same call supplies the Context in every case below that
                // needs one.
                return CmtSDKModule_ProvideAppModelFactory.provideAppModel(this.component.cmtSdkModule, ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 1:
                // The local alias is used for the scope and the first service, while the second
                // service is read through this.component; both point at the same component.
                AppComponent appComponent = this.component;
                // ImmutableSet.of compares with equals, so if both AppService providers returned
                // equal objects the launcher would receive a one-element set instead of two.
                return new AppServicesLauncherImpl((CoroutineScope) appComponent.coroutineScope.get(), ImmutableSet.of((AppService) appComponent.appServiceOne.get(), (AppService) this.component.appServiceTwo.get()));
            case 2:
                // The sharing scope is derived from the DispatcherProvider; cases 15, 17, 19, 41,
                // 63 and 68 follow the same pattern for their own scopes.
                return CommonModule_Companion_ProvideSharingScopeFactory.provideSharingScope((DispatcherProvider) this.component.dispatcherProvider.get());
            case 3:
                // Has no dependencies, so a new DispatcherProviderImpl is created each time this
                // index is requested.
                return new DispatcherProviderImpl();
            case 4:
                // UserIdentifierService gets the authentication manager plus a one-element set
                // holding the single UserIdentifier, and the result goes through the module method
                // instead of being returned directly.
                return CommonModule_Companion_ProvideUserIdentifierServiceFactory.provideUserIdentifierService(new UserIdentifierService((AuthenticationManager) this.component.authenticationManager.get(), ImmutableSet.of((UserIdentifier) this.component.userIdentifier.get())));
            case 5:
                // DoubleCheck.lazy wraps the user manager provider so it is not resolved until the
                // authentication manager first asks for it, and that Lazy then hands back the same
                // instance on later requests.
                return AccountModule_Companion_ProvideAuthManagerFactory.provideAuthManager(new AuthenticationManagerImpl((CoroutineScope) this.component.coroutineScope.get(), DoubleCheck.lazy(this.component.userManager)));
            case 6:
                // The user manager comes from the SDK module with the application context, the
                // same inputs used for the app model in case 0.
                return CmtSDKModule_ProvidesUserManagerFactory.providesUserManager(this.component.cmtSdkModule, ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 7:
                // The Segment user identifier wraps whatever segmentAnalyticsProvider yields; it
                // is then returned through the module method.
                return SegmentModule_ProvideSegmentUserIdentifierFactory.provideSegmentUserIdentifier(new SegmentUserIdentifier((SegmentAnalyticsProvider) this.component.segmentAnalyticsProvider.get()));
            case 8:
                // Passes the concrete SegmentAnalyticsProviderImpl straight to the module method;
                // case 9 is the branch here that constructs that implementation.
                return SegmentModule_ProvideSegmentManagerFactory.provideSegmentManager((SegmentAnalyticsProviderImpl) this.component.segmentAnalyticsProviderImpl.get());
            case 9:
                // Needs the context, the cache DataStore and the shared coroutine scope; the same
                // DataStore field is also read in cases 13 and 42.
                return new SegmentAnalyticsProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig), (DataStore) this.component.cacheDataStore.get(), (CoroutineScope) this.component.coroutineScope.get());
            case 10:
                // Builds a preferences DataStore from the application context only.
                return DataStoreModule_ProvidePreferenceDataStoreFactory.providePreferenceDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 11:
                // Takes the shared lifecycle from lifecycle and a dedicated
                // userProfileCoroutineScope rather than the general coroutine scope; case 15
                // builds a user profile scope from the dispatcher provider.
                return new UserProfileServiceImpl((AuthenticationManager) this.component.authenticationManager.get(), (ProfileManager) this.component.profileManagerProvider.get(), (DispatcherProvider) this.component.dispatcherProvider.get(), (Lifecycle) this.component.lifecycle.get(), (CoroutineScope) this.component.userProfileCoroutineScope.get());
            case 12:
                // Both the user manager and the HTTP client are wrapped lazily, so neither is
                // created until ProfileManagerImpl first uses it; the cache service and scope are
                // resolved right away.
                return new ProfileManagerImpl(DoubleCheck.lazy(this.component.userManager), DoubleCheck.lazy(this.component.httpClient), (ProfileCacheService) this.component.profileCacheService.get(), (CoroutineScope) this.component.coroutineScope.get());
            case 13:
                // The profile cache receives the user manager lazily and the same cache DataStore
                // as the Segment provider.
                return new ProfileCacheServiceImpl(DoubleCheck.lazy(this.component.userManager), (DataStore) this.component.cacheDataStore.get(), (CoroutineScope) this.component.coroutineScope.get());
            case 14:
                // Needs no inputs; the module method alone supplies the lifecycle.
                return CommonModule_Companion_ProvideApplicationLifecycleFactory.provideApplicationLifecycle();
            case 15:
                // Builds the user profile scope from the dispatcher provider.
                return AccountModule_Companion_ProvideUserProfileScopeFactory.provideUserProfileScope((DispatcherProvider) this.component.dispatcherProvider.get());
            case 16:
                // The config provider impl is given the crash assist scope, not the general one,
                // then passed through the module method.
                return CrashModule_ProvideCrashConfigProviderFactory.provideCrashConfigProvider(new CrashAssistConfigProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig), (CoroutineScope) this.component.crashAssistScope.get()));
            case 17:
                // Builds the crash assist scope from the dispatcher provider; cases 16, 22, 23, 25
                // and 30 read the crash assist scope.
                return CrashModule_ProvideCrashAssistScopeFactory.provideCrashAssistScope((DispatcherProvider) this.component.dispatcherProvider.get());
            case 18:
                // The analytics helper takes the analytics scope built by case 19 and the
                // application context.
                return new AnalyticsLoggerComposeHelperImpl((CoroutineScope) this.component.analyticsScope.get(), ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 19:
                // Builds the analytics scope from the dispatcher provider.
                return CommonModule_Companion_ProvideAnalyticsScopeFactory.provideAnalyticsScope((DispatcherProvider) this.component.dispatcherProvider.get());
            case 20:
                // All three arguments share the type ConfigProvider, so they are matched by
                // position only; swapping two of them would still compile and hand the updater the
                // wrong provider.
                return new ConfigsUpdaterServiceImpl((ConfigProvider) this.component.tabOrderConfigProvider.get(), (ConfigProvider) this.component.configProviderProvider.get(), (ConfigProvider) this.component.secondaryConfigProvider.get());
            case 21:
                // Contexts.getApplication runs with the application context on every call, before
                // the coroutine scope and config provider are resolved.
                return ConfigModule_Companion_ProvideTabOrderConfigProviderFactory.provideTabOrderConfigProvider(Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig)), (CoroutineScope) this.component.coroutineScope.get(), (ConfigProvider) this.component.configProviderProvider.get());
            case 22:
                // Mirrors case 16: the crash detection config impl gets the context and crash
                // assist scope, then goes through the module method.
                return CrashModule_ProvideCrashDetectionConfigProviderFactory.provideCrashDetectionConfigProvider(new CrashDetectionConfigProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig), (CoroutineScope) this.component.crashAssistScope.get()));
            case 23:
                // The runner, notifier and crash manager are all lazy, so only the scope is
                // resolved while the launcher is built; the rest are created when the launcher
                // first uses them.
                return new CrashDetectionServicesLauncherImpl((CoroutineScope) this.component.crashAssistScope.get(), DoubleCheck.lazy(this.component.crashDetectionRunner), DoubleCheck.lazy(this.component.crashDetectionNotifier), DoubleCheck.lazy(this.component.crashManager));
            case 24:
                // Only the authentication manager is lazy here; the crash manager, flow manager,
                // config, DataStore, lifecycle and dispatcher provider are all resolved before the
                // constructor runs.
                return new ActiveCrashUpdaterServiceImpl(DoubleCheck.lazy(this.component.authenticationManager), (CrashManager) this.component.crashManager.get(), (CrashFlowManager) this.component.crashFlowManagerProvider.get(), (ConfigProvider) this.component.configProviderProvider.get(), (DataStore) this.component.crashAssistDataStore.get(), (Lifecycle) this.component.lifecycle.get(), (DispatcherProvider) this.component.dispatcherProvider.get());
            case 25:
                // The SDK crash manager is named in full because the imported CrashManager type
                // refers to the app's own interface; the two cannot share one simple name in this
                // file.
                return new CrashManagerImpl((CoroutineScope) this.component.crashAssistScope.get(), (CrashSettingsManager) this.component.crashSettingsManager.get(), (com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager) this.component.cmtCrashManager.get(), (CrashTriageManager) this.component.crashTriageManager.get(), (RoadsideServiceManager) this.component.roadsideServiceManager.get(), (CrashAssistSettingsService) this.component.crashAssistSettingsServiceProvider.get(), (DispatcherProvider) this.component.dispatcherProvider.get());
            case 26:
                // Cases 26 to 29 take no arguments; each SDK manager comes only from its module
                // method.
                return CrashModule_Companion_ProvideCrashSettingsManagerFactory.provideCrashSettingsManager();
            case 27:
                return CrashModule_Companion_ProvideCmtCrashManagerFactory.provideCmtCrashManager();
            case 28:
                return CrashModule_Companion_ProvideCrashTriageManagerFactory.provideCrashTriageManager();
            case 29:
                return CrashModule_Companion_ProvideRoadsideServiceManagerFactory.provideRoadsideServiceManager();
            case 30:
                // Same three ConfigProvider-style positional risk as case 20, here with the
                // primary and secondary config providers in that order.
                return new CrashAssistSettingsServiceImpl((CoroutineScope) this.component.crashAssistScope.get(), (ConfigProvider) this.component.configProviderProvider.get(), (ConfigProvider) this.component.secondaryConfigProvider.get(), (DataStore) this.component.crashAssistDataStore.get(), (ProfileManager) this.component.profileManagerProvider.get());
            case 31:
                // Crash assist preferences are built from the context and the dispatcher provider.
                return CrashModule_ProvideCrashAssistPreferencesFactory.provideCrashAssistPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig), (DispatcherProvider) this.component.dispatcherProvider.get());
            case 32:
                // The crash manager is lazy while the fragment manager and DataStore are resolved
                // now.
                return new CrashFlowManagerImpl(DoubleCheck.lazy(this.component.crashManager), (DispatcherProvider) this.component.dispatcherProvider.get(), (CrashFlowFragmentManager) this.component.crashFlowFragmentManagerProvider.get(), (DataStore) this.component.crashAssistDataStore.get());
            case 33:
                // A new fragment manager impl is created and then passed through the module
                // method.
                return CrashModule_ProvideCrashFlowFragmentManagerFactory.provideCrashFlowFragmentManager(new CrashFlowFragmentManagerImpl());
            case 34:
                // Same lifecycle and dispatcher inputs as case 24, minus the flow manager and
                // DataStore.
                return new CrashListRefresherServiceImpl((AuthenticationManager) this.component.authenticationManager.get(), (CrashManager) this.component.crashManager.get(), (ConfigProvider) this.component.configProviderProvider.get(), (Lifecycle) this.component.lifecycle.get(), (DispatcherProvider) this.component.dispatcherProvider.get());
            case 35:
                // Has no dependencies, so a new instance is built on each call.
                return new ImageDownloadServiceImpl();
            case 36:
                // The contacts retriever needs only the application context.
                return new DeviceContactsRetrieverImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 37:
                // The mapper wraps the TutorialConfigKeyMapper from tutorialConfigKeyMapper.
                return new TutorialConfigKeysMapperImpl((TutorialConfigKeyMapper) this.component.tutorialConfigKeyMapper.get());
            case 38:
                // This mapper reads config, crash assist settings and device contacts; the
                // settings service impl is built in case 30 and the contacts retriever in case 36.
                return new CrashAssistTutorialConfigKeyMapper((ConfigProvider) this.component.configProviderProvider.get(), (CrashAssistSettingsService) this.component.crashAssistSettingsServiceProvider.get(), (DeviceContactsRetriever) this.component.deviceContactsRetrieverProvider.get());
            case 39:
                // The pass-through requester uses the same SDK module and context inputs as cases
                // 0 and 6.
                return CmtSDKModule_ProvidePassThruRequesterFactory.providePassThruRequester(this.component.cmtSdkModule, ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 40:
                // The navigator takes the navigator scope built from the dispatcher provider in
                // case 41.
                return new NavigatorImpl((CoroutineScope) this.component.navigatorScope.get());
            case 41:
                return CommonModule_Companion_ProvideNavigatorScopeFactory.provideNavigatorScope((DispatcherProvider) this.component.dispatcherProvider.get());
            case 42:
                // Combines the SharedPreferences built in case 43 with the cache DataStore.
                return new CrashAssistDataStoreManagerImpl((SharedPreferences) this.component.sharedPreferences.get(), (DataStore) this.component.cacheDataStore.get());
            case 43:
                // Builds the app's SharedPreferences from the context.
                return CommonModule_Companion_ProvideAppPrefsFactory.provideAppPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 44:
                // Needs only the application context.
                return new PermissionsServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 45:
                // Builds a new toolbar updater impl and passes it through the module method.
                return CrashModule_ProvideComposeUIToolbarUpdaterFactory.provideComposeUIToolbarUpdater(new ComposeUIToolbarUpdaterImpl());
            case 46:
                // Builds the marketing materials manager from the context; cases 47, 56, 60 and 69
                // read this manager.
                return CommonModule_Companion_ProvideMarketingMaterialsManagerFactory.provideMarketingMaterialsManager(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 47:
                // The resources provider wraps the marketing materials manager.
                return new ResourcesProviderImpl((MarketingMaterialsManager) this.component.marketingMaterialsManagerProvider.get());
            case 48:
                // Uses the discount module instance held by the component, not a provider.
                return DiscountModule_ProvideDiscountServiceFactory.provideDiscountService(this.component.discountModule);
            case 49:
                // Takes no arguments.
                return ChallengesModule_ProvideChallengeServiceFactory.provideChallengeService();
            case 50:
                // The flow manager is resolved now while the crash manager stays lazy until the
                // handler first uses it.
                return new CrashSDKServiceHandler((CrashFlowManager) this.component.crashFlowManagerProvider.get(), DoubleCheck.lazy(this.component.crashManager));
            case 51:
                // The repository is created through its factory and then completed by member
                // injection; the three inject calls need the instance to exist first, and it is
                // only returned after all three have run.
                ConsentRepositoryImpl consentRepositoryImpl = ConsentRepositoryImpl_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
                // Sets the list from localConsentList; case 52 builds a consent title list from
                // the context.
                ConsentRepositoryImpl_MembersInjector.injectLocalConsentList(consentRepositoryImpl, (List) this.component.localConsentList.get());
                // Sets the mandatory list from localConsentMandatoryList; case 53 builds a
                // mandatory consent list from the context.
                ConsentRepositoryImpl_MembersInjector.injectLocalConsentMandatoryList(consentRepositoryImpl, (List) this.component.localConsentMandatoryList.get());
                // Sets the pass-through requester built in case 39.
                ConsentRepositoryImpl_MembersInjector.injectPassThruRequester(consentRepositoryImpl, (PassThruRequester) this.component.passThruRequester.get());
                return consentRepositoryImpl;
            case 52:
                // Builds the consent title list from the application context.
                return ConsentModule_ProvideConsentTitleListFactory.provideConsentTitleList(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 53:
                // Builds the mandatory consent list from the application context.
                return ConsentModule_ProvideConsentMandatoryListFactory.provideConsentMandatoryList(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 54:
                // A V1ApiServiceImpl is constructed inline for this service alone; case 57 builds
                // its own separate V1 instance from the same requester and lazy HTTP client.
                return new EmergencyContactsServiceImpl(new V1ApiServiceImpl((PassThruRequester) this.component.passThruRequester.get(), DoubleCheck.lazy(this.component.httpClient)));
            case 55:
                // Needs only the application context.
                return new GeoPhoneServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 56:
                // The error code mapper reads from the marketing materials manager.
                return new ECFServerErrorCodeMapperImpl((MarketingMaterialsManager) this.component.marketingMaterialsManagerProvider.get());
            case 57:
                // Unlike most cases, the user manager here is resolved eagerly with get() instead
                // of through DoubleCheck.lazy.
                return new ProfileFieldServiceImpl(new V1ApiServiceImpl((PassThruRequester) this.component.passThruRequester.get(), DoubleCheck.lazy(this.component.httpClient)), (UserManager) this.component.userManager.get());
            case 58:
                // Combines the dispatcher provider with the fused location client built in case
                // 59.
                return new LocationProviderImpl((DispatcherProvider) this.component.dispatcherProvider.get(), (FusedLocationProviderClient) this.component.fusedLocationProviderClient.get());
            case 59:
                // Creates the Play services fused location client from the application context.
                return LocationModule_Companion_ProvideFusedLocationProviderClientFactory.provideFusedLocationProviderClient(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 60:
                // Needs four inputs: context, marketing materials, config and the tutorial key
                // mapper.
                return new CrashAssistMoreItemsMapperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig), (MarketingMaterialsManager) this.component.marketingMaterialsManagerProvider.get(), (ConfigProvider) this.component.configProviderProvider.get(), (TutorialConfigKeyMapper) this.component.tutorialConfigKeyMapper.get());
            case 61:
                // Builds a GeocodeManagerImpl from the geocoder and its own scope, then passes it
                // through the module method.
                return CommonModule_Companion_ProvideGeocodeManagerFactory.provideGeocodeManager(new GeocodeManagerImpl((Geocoder) this.component.geocoder.get(), (CoroutineScope) this.component.geocoderScope.get()));
            case 62:
                // Creates the Android Geocoder from the application context.
                return CommonModule_Companion_ProvideGeoCoderFactory.provideGeoCoder(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 63:
                // Builds the geocoder scope from the dispatcher provider.
                return CommonModule_Companion_ProvideGeocoderScopeFactory.provideGeocoderScope((DispatcherProvider) this.component.dispatcherProvider.get());
            case 64:
                // The route factory receives the clock from the UI module's factory.
                return new CrashRouteFactoryImpl(UIModule_ProvideClockFactory.provideClock());
            case 65:
                // Uses the family sharing module instance held by the component.
                return FamilySharingModule_ProvideFamilySharingServiceFactory.provideFamilySharingService(this.component.familySharingModule);
            case 66:
                // Same pattern as case 54 but with the V3 API service, again created fresh for
                // this service.
                return new PhoneNumberCollectionServiceImpl(new V3ApiServiceImpl((PassThruRequester) this.component.passThruRequester.get(), DoubleCheck.lazy(this.component.httpClient)));
            case 67:
                // The error code mapper here needs only the application context, unlike the
                // marketing-based mapper in case 56.
                return new CAServerErrorCodeMapperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.sdkConfig));
            case 68:
                // Builds the SMS scope from the dispatcher provider.
                return SMSModule_Companion_ProvideSMSScopeFactory.provideSMSScope((DispatcherProvider) this.component.dispatcherProvider.get());
            case 69:
                // The PIN retriever reads from the marketing materials manager.
                return new PNCVerificationSMSPinRetriever((MarketingMaterialsManager) this.component.marketingMaterialsManagerProvider.get());
            case 70:
                // Has no dependencies, so each call builds a new reader.
                return new FCMPushMessageReaderServiceImpl();
            default:
                // AssertionError(Object) turns the index into its message, so a request for index
                // 71 fails with the message "71".
                throw new AssertionError(this.providerIndex);
        }
    }
}
