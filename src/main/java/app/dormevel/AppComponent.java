/*
 * Hilt application-level component that keeps one provider field per binding, each backed by an
 * IndexedServiceProvider holding this component and an integer index that selects what to build.
 * Fields wrapped in dagger.internal.DoubleCheck.provider cache their first value and return it on
 * every later get(); the ServiceProviders.toProvider fields behave however that helper makes them.
 * The static push-analytics factory and injectDwApplication read these fields at call time. The
 * two builder methods give this component to RetainedComponent and PushServiceInjector, and
 * TrendsComponent reaches the same fields and sdkConfig through its appComponent reference.
 */
package app.dormevel;

import android.app.Service;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.Lifecycle;

import com.google.common.collect.ImmutableSet;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.DwApplication_MembersInjector;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.GeoPhoneService;
import com.talvario.drivewell.common.data.service.GeocodeManager;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.LocationProvider;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.data.service.ProfileFieldService;
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper;
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.data.service.CrashFlowManager;
import com.talvario.drivewell.data.service.CrashSDKService;
import com.talvario.drivewell.data.service.ResourcesProvider;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.FCMPushMessageReaderService;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistMoreItemsMapper;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager;
import com.talvario.drivewell.features.crashAssist.data.service.EmergencyContactsService;
import com.talvario.drivewell.features.crashAssist.data.service.PhoneNumberCollectionService;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;
import com.talvario.drivewell.features.discount.data.service.DiscountService;
import com.talvario.drivewell.features.sms.data.service.SMSPinRetriever;
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;
import com.talvario.drivewell.types.TabOrderConfig;
import com.talvario.drivewell.ui.shared.route.CrashRouteFactory;
import com.talvario.sdk.UserManager;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import com.talvario.drivewell.common.data.service.internal.V3ApiServiceImpl;
import com.talvario.drivewell.common.di.CmtSDKModule;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.internal.PushAnalyticsApiServiceImpl;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.internal.PushAnalyticsCacheServiceImpl;
import com.talvario.drivewell.features.discount.di.DiscountModule;
import com.talvario.drivewell.features.familysharing.di.FamilySharingModule;
import com.talvario.sdk.PassThruRequester;

public final class AppComponent implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, AppModule {
    /**
     * Java runs every field initializer before the constructor body, so these three fields and
     * sdkConfig are still null while all the provider fields are being created.
     */
    public final CmtSDKModule cmtSdkModule;
    public final DiscountModule discountModule;
    public final FamilySharingModule familySharingModule;
    // One factory backs both sharedProviderAlt and sharedProviderAlt2.
    public final IndexedServiceProvider sharedFactory = new IndexedServiceProvider(this, 40);
    /**
     * TrendsComponent.challengeUseCase passes this module to
     * ApplicationContextModule_ProvideContextFactory.provideContext each time it builds a
     * ChallengeUseCase.
     */
    public final ApplicationContextModule sdkConfig;
    /**
     * Index 10. createPushAnalyticsService reads it at call time and casts the value to a raw
     * DataStore for the push analytics cache. This field has no DoubleCheck wrapper, so whether
     * repeated get() calls share one DataStore depends on ServiceProviders.toProvider.
     */
    public final dagger.internal.Provider<DataStore<Preferences>> cacheDataStore = ServiceProviders.toProvider(new IndexedServiceProvider(this, 10));
    /**
     * Index 6. injectDwApplication passes this field on, and TrendsComponent.challengeUseCase
     * reads it and casts the value to UserManager.
     */
    public final dagger.internal.Provider<UserManager> userManager = ServiceProviders.toProvider(new IndexedServiceProvider(this, 6));
    /**
     * Two wrappings appear in this list: ServiceProviders.toProvider, and dagger.internal.DoubleCheck.provider over dagger.internal.Providers.asDaggerProvider. Each
     * field keeps the wrapping shown. The index is the only argument that differs between these
     * IndexedServiceProvider instances.
     */
    public final dagger.internal.Provider appServicesLauncher = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 1)));
    public final dagger.internal.Provider coroutineScope = ServiceProviders.toProvider(new IndexedServiceProvider(this, 2));
    /**
     * DoubleCheck memoizes this value: the first get() builds the DispatcherProvider through index
     * 3, and every later get() returns that same object under Dagger's double-checked locking.
     */
    public final dagger.internal.Provider<DispatcherProvider> dispatcherProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 3)));
    public final dagger.internal.Provider appServiceOne = ServiceProviders.toProvider(new IndexedServiceProvider(this, 4));
    public final dagger.internal.Provider authenticationManager = ServiceProviders.toProvider(new IndexedServiceProvider(this, 5));
    public final dagger.internal.Provider userIdentifier = ServiceProviders.toProvider(new IndexedServiceProvider(this, 7));
    public final dagger.internal.Provider segmentAnalyticsProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 8));
    public final dagger.internal.Provider segmentAnalyticsProviderImpl = ServiceProviders.toProvider(new IndexedServiceProvider(this, 9));
    public final dagger.internal.Provider appServiceTwo = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 11)));
    /**
     * Memoized, so DwApplication and any other holder of this field get one ProfileManager per
     * AppComponent.
     */
    public final dagger.internal.Provider<ProfileManager> profileManagerProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 12)));
    public final dagger.internal.Provider profileCacheService = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 13)));
    public final dagger.internal.Provider<Lifecycle> lifecycle = ServiceProviders.toProvider(new IndexedServiceProvider(this, 14));
    public final dagger.internal.Provider userProfileCoroutineScope = ServiceProviders.toProvider(new IndexedServiceProvider(this, 15));
    /**
     * Index 16, not memoized here. injectDwApplication passes it on as the crash-assist config
     * source.
     */
    public final dagger.internal.Provider<ConfigProvider<CrashAssistConfig>> configProviderProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 16));
    public final dagger.internal.Provider crashAssistScope = ServiceProviders.toProvider(new IndexedServiceProvider(this, 17));
    public final dagger.internal.Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 18)));
    public final dagger.internal.Provider analyticsScope = ServiceProviders.toProvider(new IndexedServiceProvider(this, 19));
    public final dagger.internal.Provider configsUpdaterService = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 20)));
    public final dagger.internal.Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 21));
    public final dagger.internal.Provider secondaryConfigProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 22));
    public final dagger.internal.Provider crashDetectionServicesLauncher = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 23)));
    public final dagger.internal.Provider crashDetectionRunner = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 24)));
    public final dagger.internal.Provider crashManager = ServiceProviders.toProvider(new IndexedServiceProvider(this, 25));
    public final dagger.internal.Provider crashSettingsManager = ServiceProviders.toProvider(new IndexedServiceProvider(this, 26));
    public final dagger.internal.Provider cmtCrashManager = ServiceProviders.toProvider(new IndexedServiceProvider(this, 27));
    public final dagger.internal.Provider crashTriageManager = ServiceProviders.toProvider(new IndexedServiceProvider(this, 28));
    public final dagger.internal.Provider roadsideServiceManager = ServiceProviders.toProvider(new IndexedServiceProvider(this, 29));
    public final dagger.internal.Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 30)));
    /**
     * A second DataStore<Preferences> binding, index 31, separate from cacheDataStore at index 10.
     * The two fields share a type but are not interchangeable, because each index chooses its own
     * store.
     */
    public final dagger.internal.Provider<DataStore<Preferences>> crashAssistDataStore = ServiceProviders.toProvider(new IndexedServiceProvider(this, 31));
    public final dagger.internal.Provider<CrashFlowManager> crashFlowManagerProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 32)));
    public final dagger.internal.Provider<CrashFlowFragmentManager> crashFlowFragmentManagerProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 33));
    public final dagger.internal.Provider crashDetectionNotifier = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 34)));
    /**
     * Index 39. createPushAnalyticsService resolves it first and casts the value to
     * PassThruRequester.
     */
    public final dagger.internal.Provider<PassThruRequester> passThruRequester = ServiceProviders.toProvider(new IndexedServiceProvider(this, 39));
    /**
     * This field wraps sharedFactory in its own DoubleCheck, separate from the one on
     * secondaryNavigatorProvider, so each field caches its own first value. If index 40 builds a
     * new Navigator on every call, the two fields hold two different Navigator objects.
     */
    public final dagger.internal.Provider<Navigator> navigatorProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(this.sharedFactory));
    public final dagger.internal.Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 36)));
    public final dagger.internal.Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapper = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 37)));
    public final dagger.internal.Provider tutorialConfigKeyMapper = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 38)));
    public final dagger.internal.Provider<ImageDownloadService> imageDownloadServiceProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 35));
    public final dagger.internal.Provider navigatorScope = ServiceProviders.toProvider(new IndexedServiceProvider(this, 41));
    /**
     * A second DoubleCheck over the same sharedFactory instance, so changing what index 40 builds
     * changes what both this field and navigatorProvider return.
     */
    public final dagger.internal.Provider<Navigator> secondaryNavigatorProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(this.sharedFactory));
    public final dagger.internal.Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 42)));
    public final dagger.internal.Provider sharedPreferences = ServiceProviders.toProvider(new IndexedServiceProvider(this, 43));
    public final dagger.internal.Provider<PermissionsService> permissionsServiceProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 44)));
    public final dagger.internal.Provider<ComposeUIToolbarUpdater> composeUIToolbarUpdaterProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 45));
    public final dagger.internal.Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 46));
    public final dagger.internal.Provider<ResourcesProvider> resourcesProviderProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 47)));
    /**
     * Index 0 is declared late, because field order here does not follow index order (0 to 70,
     * with 40 held in sharedFactory). Find a binding by its number, not its position.
     * createPushAnalyticsService passes this field through DoubleCheck.lazy, and
     * injectDwApplication passes it on as well.
     */
    public final dagger.internal.Provider httpClient = ServiceProviders.toProvider(new IndexedServiceProvider(this, 0));
    public final dagger.internal.Provider<ConsentRepository> consentRepository = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 51)));
    public final dagger.internal.Provider localConsentList = ServiceProviders.toProvider(new IndexedServiceProvider(this, 52));
    public final dagger.internal.Provider localConsentMandatoryList = ServiceProviders.toProvider(new IndexedServiceProvider(this, 53));
    public final dagger.internal.Provider<DiscountService> discountServiceProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 48));
    public final dagger.internal.Provider<EmergencyContactsService> emergencyContactsServiceProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 54)));
    public final dagger.internal.Provider<GeoPhoneService> geoPhoneServiceProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 55)));
    public final dagger.internal.Provider<ProfileFieldService> profileFieldServiceProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 57)));
    public final dagger.internal.Provider<ServerErrorCodeMapper> serverErrorCodeMapperProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 56)));
    public final dagger.internal.Provider<LocationProvider> locationProviderProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 58)));
    public final dagger.internal.Provider fusedLocationProviderClient = ServiceProviders.toProvider(new IndexedServiceProvider(this, 59));
    public final dagger.internal.Provider<CrashAssistMoreItemsMapper> crashAssistMoreItemsMapperProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 60)));
    public final dagger.internal.Provider<GeocodeManager> geocodeManagerProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 61));
    public final dagger.internal.Provider geocoder = ServiceProviders.toProvider(new IndexedServiceProvider(this, 62));
    public final dagger.internal.Provider geocoderScope = ServiceProviders.toProvider(new IndexedServiceProvider(this, 63));
    /**
     * Memoized by DoubleCheck, so every get() on this component returns one CrashSDKService
     * object.
     */
    public final dagger.internal.Provider<CrashSDKService> crashSdkService = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 50)));
    /**
     * Index 49. TrendsComponent.challengeUseCase reads it at call time and casts the value to
     * ChallengesService.
     */
    public final dagger.internal.Provider challengesService = ServiceProviders.toProvider(new IndexedServiceProvider(this, 49));
    public final dagger.internal.Provider<CrashRouteFactory> crashRouteFactoryProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 64)));
    /**
     * Index 65. TrendsComponent.fetchFamilySharingUserUseCase reads it and casts the value to
     * FamliySharingSDKService.
     */
    public final dagger.internal.Provider familySharingSdkService = ServiceProviders.toProvider(new IndexedServiceProvider(this, 65));
    public final dagger.internal.Provider<PhoneNumberCollectionService> phoneNumberCollectionServiceProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 66)));
    /**
     * Same ServerErrorCodeMapper type as serverErrorCodeMapperProvider but a different index (67
     * versus 56), and each field caches its own value. Choose between them by index, because the
     * type alone does not tell them apart.
     */
    public final dagger.internal.Provider<ServerErrorCodeMapper> pncServerErrorCodeMapperProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 67)));
    public final dagger.internal.Provider<CoroutineScope> coroutineScopeProvider = ServiceProviders.toProvider(new IndexedServiceProvider(this, 68));
    public final dagger.internal.Provider<SMSPinRetriever> smsPinRetrieverProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 69)));
    public final dagger.internal.Provider<FCMPushMessageReaderService> pushMessageReader = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new IndexedServiceProvider(this, 70)));
    /**
     * Another reference to this same instance; it holds no state of its own.
     */
    public final AppComponent self = this;

    /**
     * Stores the four modules. By the time this body runs, every provider field above already
     * exists and holds this component, so any provider that reads a module field would see null if
     * it were resolved before this constructor returns.
     */
    public AppComponent(ApplicationContextModule sdkConfig, CmtSDKModule cmtSdkModule, DiscountModule discountModule, FamilySharingModule familySharingModule) {
        this.cmtSdkModule = cmtSdkModule;
        this.sdkConfig = sdkConfig;
        this.discountModule = discountModule;
        this.familySharingModule = familySharingModule;
    }

    /**
     * Builds a new PushAnalyticsApiServiceImpl on every call. passThruRequester and cacheDataStore
     * are resolved with get() at call time and cast. If a provider yields another type, the cast
     * throws ClassCastException. httpClient is not read with get() here; it is handed over through
     * dagger.internal.DoubleCheck.lazy. A null appComponent throws NullPointerException.
     */
    public static PushAnalyticsApiServiceImpl createPushAnalyticsService(AppComponent appComponent) {
        // Java evaluates arguments left to right: passThruRequester.get() runs first, then
        // V3ApiServiceImpl is built, then cacheDataStore.get() runs. If the first get() throws,
        // the data store is never requested. The Lazy from DoubleCheck.lazy calls httpClient.get()
        // only on its own first get() and returns that cached value afterwards.
        return new PushAnalyticsApiServiceImpl(new V3ApiServiceImpl((PassThruRequester) appComponent.passThruRequester.get(), dagger.internal.DoubleCheck.lazy(appComponent.httpClient)), new PushAnalyticsCacheServiceImpl((androidx.datastore.core.DataStore) appComponent.cacheDataStore.get()));
    }

    /**
     * Sets DwApplication's injected fields through its members injector, from this component's
     * providers: the model and user manager deferred, the rest resolved now.
     */
    @Override
    public void injectDwApplication(DwApplication dwApplication) {
        // Builds a new members injector from these nine providers on each call and applies it at
        // once. Several arguments are raw Provider types, so an argument passed in the wrong
        // position would still compile. Keep this order in step with
        // DwApplication_MembersInjector.create.
        DwApplication_MembersInjector.create(httpClient, appServicesLauncher, configProviderProvider, analyticsLoggerComposeHelperProvider, configsUpdaterService, tabOrderConfigProvider, userManager, profileManagerProvider, segmentAnalyticsProvider).injectMembers(dwApplication);
    }

    // No module contributes to the fragment get-context flag set, so the fix stays enabled.
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // Guava's ImmutableSet.of() with no arguments is empty, and any attempt to add to it
        // throws UnsupportedOperationException.
        return ImmutableSet.of();
    }

    // Each activity's retained component is built on this component.
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new anonymous builder that captures AppComponent.this.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
                // The holder argument is not stored. The method returns this builder so that a
                // caller can chain build() after it.
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                // Each build() creates a new RetainedComponent tied to this application component.
                // Nothing here caches it, so two build() calls give two separate components.
                return new RetainedComponent(AppComponent.this);
            }
        };
    }

    // The push-message service is the one service injected from this component.
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Each call returns a new anonymous builder that holds a reference to this component.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                // The Service argument is not kept, so build() gives the same kind of result
                // whatever service was passed, null included.
                return this;
            }

            @Override
            public ServiceComponent build() {
                // Creates a new PushServiceInjector on each build() and gives it this component,
                // so it can read the provider fields above.
                return new PushServiceInjector(AppComponent.this);
            }
        };
    }
}
