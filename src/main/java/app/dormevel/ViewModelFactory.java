/*
 * Builds, on demand, one of fifty objects chosen by an integer id fixed when the factory is made:
 * mostly screen view models, plus an alert-card repository, an eco-score repository and an
 * eco-score data manager. Each get call switches on the id, pulls dependencies from the two
 * components passed in, and assembles use cases inline before handing them to the chosen
 * constructor. AppComponent supplies most services through provider fields whose get is called at
 * build time. TrendsComponent contributes the saved state handle, its own repository providers and
 * static helpers that build shared use cases. Any id outside 0 to 49 fails with an AssertionError,
 * so each id a caller passes must match a case here.
 */
package app.dormevel;

import android.content.Context;

import com.talvario.drivewell.app.AppModelActivityViewModel;
import com.talvario.drivewell.app.DashboardViewModel;
import com.talvario.drivewell.app.DwAppViewModel;
import com.talvario.drivewell.app.MoreViewModel;
import com.talvario.drivewell.app.SettingsViewModel;
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper;
import com.talvario.drivewell.common.di.UIModule_ProvideClockFactory;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.domain.CrashConfirmationUseCase;
import com.talvario.drivewell.domain.CrashHelpUseCase;
import com.talvario.drivewell.domain.CrashTowUseCase;
import com.talvario.drivewell.features.alertCards.data.repository.AlertCardRepositoryImpl;
import com.talvario.drivewell.features.alertCards.domain.GetTagPropertiesUseCase;
import com.talvario.drivewell.features.alertCards.ui.AlertCardViewModel;
import com.talvario.drivewell.features.challenges.ui.dashboard.ChallengeDashViewModel;
import com.talvario.drivewell.features.challenges.ui.details.ActiveChallengeViewModel;
import com.talvario.drivewell.features.challenges.ui.list.ChallengesListViewModel;
import com.talvario.drivewell.features.crashAssist.domain.CreateUserCAFeedbackUseCase;
import com.talvario.drivewell.features.crashAssist.domain.EmergencyContactsUseCase;
import com.talvario.drivewell.features.crashAssist.domain.GetUserCAFeedbackUseCase;
import com.talvario.drivewell.features.crashAssist.domain.PNCVerificationUseCase;
import com.talvario.drivewell.features.crashAssist.domain.RequestPNCVerificationUseCase;
import com.talvario.drivewell.features.crashAssist.domain.UpdateUserCAFeedbackUseCase;
import com.talvario.drivewell.features.crashAssist.ui.addcontactflow.AddContactViewModel;
import com.talvario.drivewell.features.crashAssist.ui.assistance.CrashAssistanceViewModel;
import com.talvario.drivewell.features.crashAssist.ui.assistance.info.CrashAssistInfoViewModel;
import com.talvario.drivewell.features.crashAssist.ui.assistance.requirements.CrashAssistRequirementsViewModel;
import com.talvario.drivewell.features.crashAssist.ui.assistance.tips.CrashAssistTipsViewModel;
import com.talvario.drivewell.features.crashAssist.ui.assistance.tow.RequestTowViewModel;
import com.talvario.drivewell.features.crashAssist.ui.card.CrashAssistCardViewModel;
import com.talvario.drivewell.features.crashAssist.ui.feedback.CrashAssistFeedbackViewModel;
import com.talvario.drivewell.features.crashAssist.ui.feedback.dialog.CrashAssistFeedbackDialogViewModel;
import com.talvario.drivewell.features.crashAssist.ui.notificationpermission.NPInfoDialogViewModel;
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionViewModel;
import com.talvario.drivewell.features.crashAssist.ui.pnc.info.PNCInfoDialogViewModel;
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationViewModel;
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success.PNCVerificationSuccessDialogViewModel;
import com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel;
import com.talvario.drivewell.features.discount.domain.DiscountUserUseCase;
import com.talvario.drivewell.features.discount.ui.dashboard.DiscountCardViewModel;
import com.talvario.drivewell.features.discount.ui.details.AboutDiscountViewModel;
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepositoryImpl;
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepositoryImpl_Factory;
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepositoryImpl_MembersInjector;
import com.talvario.drivewell.features.ecoscore.di.EcoScoreModule_ProvideEcoScoreDataManagerFactory;
import com.talvario.drivewell.features.ecoscore.domain.CreateVehicleUseCase;
import com.talvario.drivewell.features.ecoscore.domain.EcoScoreDataStoreUseCase;
import com.talvario.drivewell.features.ecoscore.domain.GetProfileUseCase;
import com.talvario.drivewell.features.ecoscore.domain.GetUserDrivingScoreUseCase;
import com.talvario.drivewell.features.ecoscore.domain.GetVehicleEcoScoreUseCase;
import com.talvario.drivewell.features.ecoscore.domain.GetVehicleListUseCase;
import com.talvario.drivewell.features.ecoscore.domain.UpdateVehicleUseCase;
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.EcoScoreViewModel;
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel;
import com.talvario.drivewell.features.familysharing.ui.create.FamilyDecisionViewModel;
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingDashboardViewModel;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsViewModel;
import com.talvario.drivewell.features.familysharing.ui.invite.FamilyInviteNewMembersViewModel;
import com.talvario.drivewell.features.familysharing.ui.join.FamilyJoinViewModel;
import com.talvario.drivewell.features.familysharing.ui.profile.FSDetailedViewModel;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMapViewModel;
import com.talvario.drivewell.features.sms.data.service.DWSmsRetrieverImpl;
import com.talvario.drivewell.features.sms.di.SMSModule_Companion_ProvideSmsRetrieverClientFactory;
import com.talvario.drivewell.features.streaks.data.StreaksService;
import com.talvario.drivewell.features.streaks.domain.FetchStreaksUseCase;
import com.talvario.drivewell.features.streaks.ui.details.StreaksViewModel;
import com.talvario.drivewell.features.trends.di.TrendsModule_ProvidesTrendsServiceFactory;
import com.talvario.drivewell.features.trends.domain.TrendsViewModel;
import com.talvario.drivewell.features.userConsent.domain.ConsentDataStoreUseCase;
import com.talvario.drivewell.features.userConsent.domain.CreateUserConsentUseCase;
import com.talvario.drivewell.features.userConsent.domain.GetLocalConsentsUseCase;
import com.talvario.drivewell.features.userConsent.domain.GetUserConsentUseCase;
import com.talvario.drivewell.features.userConsent.domain.UpdateUserConsentUseCase;
import com.talvario.drivewell.features.userConsent.ui.viewmodel.ConsentViewModel;
import com.talvario.drivewell.ui.closed.CrashClosedDialogViewModel;
import com.talvario.drivewell.ui.contact.ContactEmergencyDialogViewModel;
import com.talvario.drivewell.ui.details.CrashConfirmationViewModel;
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayViewModel;
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialogViewModel;
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialogViewModel;
import com.talvario.drivewell.ui.falsecrash.FalseCrashViewModel;
import com.talvario.drivewell.ui.nextsteps.NextStepsViewModel;

import javax.inject.Provider;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

public final class ViewModelFactory implements Provider {
    /**
     * Source of most shared services; its provider fields are read on each get call, not at
     * construction, so the factory itself holds only the two component references and the id.
     */
    public final AppComponent appComponent;
    /**
     * Supplies the saved state handle, the alert-card and eco-score repository providers, the
     * eco-score data store manager, the trends module and an inner appComponent that the inline
     * use cases draw from.
     */
    public final TrendsComponent trendsComponent;
    /**
     * Selects the case in get; valid values are 0 through 49, and the value never changes after
     * construction because the field is final.
     */
    public final int id;

    /**
     * Stores the references only; nothing is built or checked here, so a bad id surfaces only when
     * get is first called.
     */
    public ViewModelFactory(AppComponent appComponent, TrendsComponent trendsComponent, int id) {
        this.appComponent = appComponent;
        this.trendsComponent = trendsComponent;
        this.id = id;
    }

    // Builds the object registered under this factory's id.
    @Override
    public final Object get() {
        // Provider is declared without a type argument, so get returns Object and each caller must
        // cast the result to the type its id produces; most cases call a constructor directly, so
        // for those ids each get returns a new instance.
        TrendsComponent trendsComponent = this.trendsComponent;
        AppComponent appComponent = this.appComponent;
        int id = this.id;
        // Cases are numbered consecutively from 0 and each one returns or throws, so there is no
        // fall-through between them.
        switch (id) {
            case 0:
                // The discount use case is created per call around the discount service from
                // trendsComponent's app component; case 22 repeats the same wiring for the
                // dashboard card.
                DiscountUserUseCase discountUserUseCase = new DiscountUserUseCase(trendsComponent.appComponent.discountServiceProvider.get());
                return new AboutDiscountViewModel(discountUserUseCase);
            case 1:
                // TrendsComponent.challengeUseCase is a static helper taking the component; cases
                // 7 and 8 use it too, so all challenge screens get their use case from the same
                // helper.
                return new ActiveChallengeViewModel(TrendsComponent.challengeUseCase(trendsComponent));
            case 2:
                // Constructor arguments are positional: the saved state handle comes first and
                // each provider's get is called in the order listed, so reordering parameters in
                // the view model requires matching changes here.
                return new AddContactViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.configProviderProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.deviceContactsRetrieverProvider.get(), appComponent.imageDownloadServiceProvider.get(), appComponent.cacheDataStore.get(), appComponent.analyticsLoggerComposeHelperProvider.get());
            case 3:
                // The repository comes from trendsComponent.alertCardRepository rather than from
                // case 4 directly; whatever that provider returns is wrapped in a fresh
                // tag-properties use case.
                return new AlertCardViewModel(new GetTagPropertiesUseCase(trendsComponent.alertCardRepository.get()));
            case 4:
                // Returns a bare repository with no dependencies; unlike the eco-score repository
                // in case 25 it needs no member injection afterwards.
                return new AlertCardRepositoryImpl();
            case 5:
                // The help use case wraps the crash SDK service from trendsComponent's app
                // component, while the crash details use case and clock come from static helpers;
                // the same details-plus-clock pairing recurs in cases 10, 19, 20, 29, 35, 38, 43
                // and 45.
                return new AmbulanceDialogViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.configProviderProvider.get(), appComponent.crashFlowManagerProvider.get(), new CrashHelpUseCase(trendsComponent.appComponent.crashSdkService.get()), TrendsComponent.crashDetailsUseCase(trendsComponent), UIModule_ProvideClockFactory.provideClock(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.resourcesProviderProvider.get());
            case 6:
                // Only the crash flow fragment manager is needed here.
                return new AppModelActivityViewModel(appComponent.crashFlowFragmentManagerProvider.get());
            case 7:
                // Adds the cache data store to the challenge use case that cases 1 and 8 take
                // alone.
                return new ChallengeDashViewModel(TrendsComponent.challengeUseCase(trendsComponent), appComponent.cacheDataStore.get());
            case 8:
                return new ChallengesListViewModel(TrendsComponent.challengeUseCase(trendsComponent));
            case 9:
                // All five consent use cases are built on consentRepository from trendsComponent's
                // app component, with get called once per use case; whether they share one
                // repository instance depends on that provider's scope.
                AppComponent appComponent2 = trendsComponent.appComponent;
                return new ConsentViewModel(new CreateUserConsentUseCase(appComponent2.consentRepository.get()), new UpdateUserConsentUseCase(appComponent2.consentRepository.get()), new GetLocalConsentsUseCase(appComponent2.consentRepository.get()), new GetUserConsentUseCase(appComponent2.consentRepository.get()), new ConsentDataStoreUseCase(appComponent2.consentRepository.get()));
            case 10:
                // Same argument list as cases 19 and 29: handle, navigator, config, crash flow
                // manager, crash details, clock, toolbar updater, analytics and resources, with no
                // escalation use case.
                return new ContactEmergencyDialogViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.configProviderProvider.get(), appComponent.crashFlowManagerProvider.get(), TrendsComponent.crashDetailsUseCase(trendsComponent), UIModule_ProvideClockFactory.provideClock(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.resourcesProviderProvider.get());
            case 11:
                // DoubleCheck.lazy wraps the user manager provider, so the use case receives a
                // Lazy that resolves the user manager on its first get and returns that same
                // instance afterwards, deferring the lookup until the use case needs it.
                EmergencyContactsUseCase emergencyContactsUseCase = new EmergencyContactsUseCase(trendsComponent.appComponent.dispatcherProvider.get(), trendsComponent.appComponent.crashAssistDataStoreManagerProvider.get(), trendsComponent.appComponent.emergencyContactsServiceProvider.get(), dagger.internal.DoubleCheck.lazy(trendsComponent.appComponent.userManager));
                return new ContactViewModel(emergencyContactsUseCase, appComponent.configProviderProvider.get(), appComponent.deviceContactsRetrieverProvider.get(), appComponent.geoPhoneServiceProvider.get(), appComponent.serverErrorCodeMapperProvider.get(), appComponent.cacheDataStore.get());
            case 12:
                // This card takes the secondary navigator rather than navigatorProvider.
                return new CrashAssistCardViewModel(trendsComponent.savedStateHandle, appComponent.crashAssistSettingsServiceProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.secondaryNavigatorProvider.get(), appComponent.marketingMaterialsManagerProvider.get());
            case 13:
                return new CrashAssistFeedbackDialogViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.configProviderProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get());
            case 14:
                // The get and create feedback use cases take the dispatcher, profile field service
                // and crash-assist data store manager, while the update use case takes only the
                // first two; every provider get here runs in argument order before the view model
                // constructor starts.
                CrashAssistFeedbackViewModel crashAssistFeedbackViewModel = new CrashAssistFeedbackViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.configProviderProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.crashAssistDataStore.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.profileManagerProvider.get(), appComponent.dispatcherProvider.get(), new GetUserCAFeedbackUseCase(trendsComponent.appComponent.dispatcherProvider.get(), trendsComponent.appComponent.profileFieldServiceProvider.get(), trendsComponent.appComponent.crashAssistDataStoreManagerProvider.get()), new CreateUserCAFeedbackUseCase(trendsComponent.appComponent.dispatcherProvider.get(), trendsComponent.appComponent.profileFieldServiceProvider.get(), trendsComponent.appComponent.crashAssistDataStoreManagerProvider.get()), new UpdateUserCAFeedbackUseCase(trendsComponent.appComponent.dispatcherProvider.get(), trendsComponent.appComponent.profileFieldServiceProvider.get()));
                return crashAssistFeedbackViewModel;
            case 15:
                return new CrashAssistInfoViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.marketingMaterialsManagerProvider.get());
            case 16:
                return new CrashAssistRequirementsViewModel(trendsComponent.savedStateHandle, appComponent.marketingMaterialsManagerProvider.get(), appComponent.profileManagerProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get());
            case 17:
                return new CrashAssistTipsViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get());
            case 18:
                // Also reads the location provider and the crash-assist more-items mapper, which
                // no other case here uses.
                return new CrashAssistanceViewModel(trendsComponent.savedStateHandle, appComponent.crashAssistSettingsServiceProvider.get(), appComponent.locationProviderProvider.get(), appComponent.configProviderProvider.get(), appComponent.navigatorProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.crashAssistMoreItemsMapperProvider.get(), appComponent.marketingMaterialsManagerProvider.get());
            case 19:
                return new CrashClosedDialogViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.configProviderProvider.get(), appComponent.crashFlowManagerProvider.get(), TrendsComponent.crashDetailsUseCase(trendsComponent), UIModule_ProvideClockFactory.provideClock(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.resourcesProviderProvider.get());
            case 20:
                // Besides the shared crash details use case and clock, the confirmation screen
                // needs a confirmation use case over the crash SDK service, the geocode manager
                // and the crash route factory.
                return new CrashConfirmationViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.crashFlowManagerProvider.get(), TrendsComponent.crashDetailsUseCase(trendsComponent), new CrashConfirmationUseCase(trendsComponent.appComponent.crashSdkService.get()), appComponent.configProviderProvider.get(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.geocodeManagerProvider.get(), appComponent.crashRouteFactoryProvider.get(), UIModule_ProvideClockFactory.provideClock(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.resourcesProviderProvider.get());
            case 21:
                // The dashboard reads crash-assist state through both the data store manager
                // provider and the data store provider, plus the permissions service.
                return new DashboardViewModel(appComponent.configProviderProvider.get(), appComponent.crashAssistSettingsServiceProvider.get(), appComponent.permissionsServiceProvider.get(), appComponent.crashAssistDataStoreManagerProvider.get(), appComponent.crashAssistDataStore.get());
            case 22:
                DiscountUserUseCase discountUserUseCase2 = new DiscountUserUseCase(trendsComponent.appComponent.discountServiceProvider.get());
                return new DiscountCardViewModel(discountUserUseCase2);
            case 23:
                // Takes no dependencies, as does the view model in case 28.
                return new DwAppViewModel();
            case 24:
                // Both eco-score use cases take trendsComponent.ecoScoreRepository, whose get is
                // called once for each.
                return new EcoScoreViewModel(new GetVehicleEcoScoreUseCase(trendsComponent.ecoScoreRepository.get()), new GetUserDrivingScoreUseCase(trendsComponent.ecoScoreRepository.get()));
            case 25:
                // The repository is created empty and then filled by member injection; both inject
                // calls must run before the instance is returned, or a caller would receive a
                // repository without its pass-through requester or data store manager.
                EcoScoreRepositoryImpl newInstance = EcoScoreRepositoryImpl_Factory.newInstance();
                EcoScoreRepositoryImpl_MembersInjector.injectPassThruRequester(newInstance, trendsComponent.appComponent.passThruRequester.get());
                EcoScoreRepositoryImpl_MembersInjector.injectEcoScoreDataStoreManager(newInstance, trendsComponent.ecoScoreDataStoreManager.get());
                return newInstance;
            case 26:
                // Derives the application context from the app component's sdkConfig and passes it
                // to the module's provide method; what comes back is decided by that method, so
                // this case is not shown to yield a new object per call.
                return EcoScoreModule_ProvideEcoScoreDataManagerFactory.provideEcoScoreDataManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.sdkConfig));
            case 27:
                // TrendsComponent.fetchFamilySharingUserUseCase supplies the family-sharing use
                // case for cases 27 and 30 through 34.
                return new FSDetailedViewModel(TrendsComponent.fetchFamilySharingUserUseCase(trendsComponent));
            case 28:
                return new FSMapViewModel();
            case 29:
                return new FalseCrashViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.configProviderProvider.get(), appComponent.crashFlowManagerProvider.get(), TrendsComponent.crashDetailsUseCase(trendsComponent), UIModule_ProvideClockFactory.provideClock(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.resourcesProviderProvider.get());
            case 30:
                return new FamilyDecisionViewModel(TrendsComponent.fetchFamilySharingUserUseCase(trendsComponent));
            case 31:
                return new FamilyInviteNewMembersViewModel(TrendsComponent.fetchFamilySharingUserUseCase(trendsComponent));
            case 32:
                return new FamilyJoinViewModel(TrendsComponent.fetchFamilySharingUserUseCase(trendsComponent));
            case 33:
                // Among the family-sharing screens, only the dashboard also takes the cache data
                // store.
                return new FamilySharingDashboardViewModel(appComponent.cacheDataStore.get(), TrendsComponent.fetchFamilySharingUserUseCase(trendsComponent));
            case 34:
                return new FamilySharingDetailsViewModel(TrendsComponent.fetchFamilySharingUserUseCase(trendsComponent));
            case 35:
                // Same crash-dialog arguments as case 29, with the marketing materials manager
                // inserted before the resources provider.
                return new HelpOnTheWayViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.configProviderProvider.get(), appComponent.crashFlowManagerProvider.get(), TrendsComponent.crashDetailsUseCase(trendsComponent), UIModule_ProvideClockFactory.provideClock(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.resourcesProviderProvider.get());
            case 36:
                // Combines the eco-score data store manager from trendsComponent with the
                // crash-assist data store manager from appComponent.
                return new MoreViewModel(trendsComponent.ecoScoreDataStoreManager.get(), appComponent.crashAssistDataStoreManagerProvider.get());
            case 37:
                return new NPInfoDialogViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.permissionsServiceProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get());
            case 38:
                // The tow use case gets a dispatcher along with the crash SDK service; case 43
                // builds it the same way.
                return new NextStepsViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.crashFlowManagerProvider.get(), new CrashTowUseCase(trendsComponent.appComponent.crashSdkService.get(), trendsComponent.appComponent.dispatcherProvider.get()), TrendsComponent.crashDetailsUseCase(trendsComponent), UIModule_ProvideClockFactory.provideClock(), appComponent.configProviderProvider.get(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.resourcesProviderProvider.get(), appComponent.marketingMaterialsManagerProvider.get());
            case 39:
                // Uses the PNC-specific server error code mapper rather than the general one case
                // 11 takes; only the request use case is built here, while case 42 also builds the
                // verification use case.
                return new PNCCollectionViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), new RequestPNCVerificationUseCase(trendsComponent.appComponent.dispatcherProvider.get(), trendsComponent.appComponent.phoneNumberCollectionServiceProvider.get()), appComponent.pncServerErrorCodeMapperProvider.get(), appComponent.configProviderProvider.get(), appComponent.geoPhoneServiceProvider.get(), appComponent.profileManagerProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.composeUIToolbarUpdaterProvider.get());
            case 40:
                return new PNCInfoDialogViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get());
            case 41:
                return new PNCVerificationSuccessDialogViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get());
            case 42:
                // Dependencies are fetched into locals first so the context can be reused: the
                // same application context goes both to the SMS retriever client factory and to
                // DWSmsRetrieverImpl.
                Navigator navigator = appComponent.navigatorProvider.get();
                PNCVerificationUseCase pNCVerificationUseCase = new PNCVerificationUseCase(trendsComponent.appComponent.dispatcherProvider.get(), trendsComponent.appComponent.phoneNumberCollectionServiceProvider.get(), trendsComponent.appComponent.profileManagerProvider.get(), trendsComponent.appComponent.crashAssistSettingsServiceProvider.get());
                RequestPNCVerificationUseCase requestPNCVerificationUseCase = new RequestPNCVerificationUseCase(trendsComponent.appComponent.dispatcherProvider.get(), trendsComponent.appComponent.phoneNumberCollectionServiceProvider.get());
                ServerErrorCodeMapper serverErrorCodeMapper = appComponent.pncServerErrorCodeMapperProvider.get();
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.sdkConfig);
                // A fresh DWSmsRetrieverImpl is assembled on every call with the app's coroutine
                // scope, lifecycle and dispatcher, and is passed next to the separate instance
                // from smsPinRetrieverProvider.
                return new PNCVerificationViewModel(trendsComponent.savedStateHandle, navigator, pNCVerificationUseCase, requestPNCVerificationUseCase, serverErrorCodeMapper, new DWSmsRetrieverImpl(context, SMSModule_Companion_ProvideSmsRetrieverClientFactory.provideSmsRetrieverClient(context), appComponent.coroutineScopeProvider.get(), appComponent.lifecycle.get(), appComponent.dispatcherProvider.get()), appComponent.smsPinRetrieverProvider.get(), appComponent.configProviderProvider.get(), appComponent.marketingMaterialsManagerProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get());
            case 43:
                return new RequestTowDialogViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.configProviderProvider.get(), appComponent.crashFlowManagerProvider.get(), new CrashTowUseCase(trendsComponent.appComponent.crashSdkService.get(), trendsComponent.appComponent.dispatcherProvider.get()), TrendsComponent.crashDetailsUseCase(trendsComponent), UIModule_ProvideClockFactory.provideClock(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.resourcesProviderProvider.get());
            case 44:
                // This RequestTowViewModel is the imported crash-assist one; unlike case 45 it
                // takes no navigator or crash flow manager.
                return new RequestTowViewModel(trendsComponent.savedStateHandle, appComponent.configProviderProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.marketingMaterialsManagerProvider.get());
            case 45:
                // Written with its full package name because the simple name RequestTowViewModel
                // already refers to the imported class built in case 44.
                return new com.talvario.drivewell.ui.escalation.tow.RequestTowViewModel(trendsComponent.savedStateHandle, appComponent.navigatorProvider.get(), appComponent.crashFlowManagerProvider.get(), TrendsComponent.crashDetailsUseCase(trendsComponent), UIModule_ProvideClockFactory.provideClock(), appComponent.configProviderProvider.get(), appComponent.composeUIToolbarUpdaterProvider.get(), appComponent.analyticsLoggerComposeHelperProvider.get(), appComponent.resourcesProviderProvider.get());
            case 46:
                // Settings reads the config provider, the crash-assist settings service and the
                // crash-assist data store.
                return new SettingsViewModel(appComponent.configProviderProvider.get(), appComponent.crashAssistSettingsServiceProvider.get(), appComponent.crashAssistDataStore.get());
            case 47:
                // StreaksService is constructed directly with no arguments rather than obtained
                // from a component, so each get also makes a new service and use case.
                return new StreaksViewModel(new FetchStreaksUseCase(new StreaksService()));
            case 48:
                // The trends service comes from the static module method applied to
                // trendsComponent.trendsModule.
                return new TrendsViewModel(TrendsModule_ProvidesTrendsServiceFactory.providesTrendsService(trendsComponent.trendsModule));
            case 49:
                // All five vehicle use cases wrap the same ecoScoreRepository provider, calling
                // get once for each; case 25 shows how an EcoScoreRepositoryImpl is assembled.
                return new VehicleClassViewModel(new GetVehicleListUseCase(trendsComponent.ecoScoreRepository.get()), new EcoScoreDataStoreUseCase(trendsComponent.ecoScoreRepository.get()), new CreateVehicleUseCase(trendsComponent.ecoScoreRepository.get()), new UpdateVehicleUseCase(trendsComponent.ecoScoreRepository.get()), new GetProfileUseCase(trendsComponent.ecoScoreRepository.get()));
            default:
                // Reached for any id not in 0 through 49; the id is passed as the error's detail,
                // so the failing value appears in the message.
                throw new AssertionError(id);
        }
    }
}
