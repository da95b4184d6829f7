/*
 * Hilt view-model component built for one SavedStateHandle on top of an AppComponent. Each view
 * model gets a ViewModelFactory that holds the AppComponent, this component and an index, so a
 * factory can reach application-wide providers as well as the repository providers kept here.
 * getHiltViewModelMap publishes those factories keyed by view model class, and Hilt calls get() on
 * the entry matching the requested class. Three static methods build use cases on demand straight
 * from the AppComponent's provider fields, casting each resolved value to the type the use case
 * needs.
 */
package app.dormevel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import com.talvario.drivewell.data.service.CrashSDKService;
import com.talvario.drivewell.domain.CrashDetailsUseCase;
import com.talvario.drivewell.features.challenges.data.service.ChallengesService;
import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase;
import com.talvario.drivewell.features.familysharing.data.service.FamliySharingSDKService;
import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase;
import com.talvario.drivewell.features.trends.di.TrendsModule;
import com.talvario.drivewell.features.alertCards.data.repository.AlertCardRepository;
import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager;
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository;
import com.talvario.drivewell.app.AppModelActivityViewModel;
import com.talvario.drivewell.app.DashboardViewModel;
import com.talvario.drivewell.app.DwAppViewModel;
import com.talvario.drivewell.app.MoreViewModel;
import com.talvario.drivewell.app.SettingsViewModel;
import com.talvario.drivewell.features.alertCards.ui.AlertCardViewModel;
import com.talvario.drivewell.features.challenges.ui.dashboard.ChallengeDashViewModel;
import com.talvario.drivewell.features.challenges.ui.details.ActiveChallengeViewModel;
import com.talvario.drivewell.features.challenges.ui.list.ChallengesListViewModel;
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
import com.talvario.drivewell.features.discount.ui.dashboard.DiscountCardViewModel;
import com.talvario.drivewell.features.discount.ui.details.AboutDiscountViewModel;
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.EcoScoreViewModel;
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel;
import com.talvario.drivewell.features.familysharing.ui.create.FamilyDecisionViewModel;
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingDashboardViewModel;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsViewModel;
import com.talvario.drivewell.features.familysharing.ui.invite.FamilyInviteNewMembersViewModel;
import com.talvario.drivewell.features.familysharing.ui.join.FamilyJoinViewModel;
import com.talvario.drivewell.features.familysharing.ui.profile.FSDetailedViewModel;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMapViewModel;
import com.talvario.drivewell.features.streaks.ui.details.StreaksViewModel;
import com.talvario.drivewell.features.trends.domain.TrendsViewModel;
import com.talvario.drivewell.features.userConsent.ui.viewmodel.ConsentViewModel;
import com.talvario.drivewell.ui.closed.CrashClosedDialogViewModel;
import com.talvario.drivewell.ui.contact.ContactEmergencyDialogViewModel;
import com.talvario.drivewell.ui.details.CrashConfirmationViewModel;
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayViewModel;
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialogViewModel;
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialogViewModel;
import com.talvario.drivewell.ui.falsecrash.FalseCrashViewModel;
import com.talvario.drivewell.ui.nextsteps.NextStepsViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;
import com.talvario.sdk.UserManager;

/**
 * Trends-scoped component built on top of an AppComponent. It owns one ViewModelFactory per index
 * from 0 to 49. Indexes 4, 25 and 26 are held only as wrapped providers (alertCardRepository,
 * ecoScoreRepository, ecoScoreDataStoreManager), which is why viewModelFactory4, 25 and 26 do not exist.
 */
public final class TrendsComponent extends BaseComponent {
    /**
     * The static use-case methods below read this parent's provider fields and sdkConfig at the
     * moment they are called.
     */
    public final AppComponent appComponent;
    public final TrendsModule trendsModule;
    /**
     * The factory fields are declared in the text order of their names (0, 1, 10 to 19, 2, 20 and
     * so on), not in numeric order. The constructor and getHiltViewModelMap go in numeric order,
     * so search by number when editing.
     */
    public final ViewModelFactory viewModelFactory0;
    public final ViewModelFactory viewModelFactory1;
    public final ViewModelFactory viewModelFactory10;
    public final ViewModelFactory viewModelFactory11;
    public final ViewModelFactory viewModelFactory12;
    public final ViewModelFactory viewModelFactory13;
    public final ViewModelFactory viewModelFactory14;
    public final ViewModelFactory viewModelFactory15;
    public final ViewModelFactory viewModelFactory16;
    public final ViewModelFactory viewModelFactory17;
    public final ViewModelFactory viewModelFactory18;
    public final ViewModelFactory viewModelFactory19;
    public final ViewModelFactory viewModelFactory2;
    public final ViewModelFactory viewModelFactory20;
    public final ViewModelFactory viewModelFactory21;
    public final ViewModelFactory viewModelFactory22;
    public final ViewModelFactory viewModelFactory23;
    public final ViewModelFactory viewModelFactory24;
    public final ViewModelFactory viewModelFactory27;
    public final ViewModelFactory viewModelFactory28;
    public final ViewModelFactory viewModelFactory29;
    public final ViewModelFactory viewModelFactory3;
    public final ViewModelFactory viewModelFactory30;
    public final ViewModelFactory viewModelFactory31;
    public final ViewModelFactory viewModelFactory32;
    public final ViewModelFactory viewModelFactory33;
    public final ViewModelFactory viewModelFactory34;
    public final ViewModelFactory viewModelFactory35;
    public final ViewModelFactory viewModelFactory36;
    public final ViewModelFactory viewModelFactory37;
    public final ViewModelFactory viewModelFactory38;
    public final ViewModelFactory viewModelFactory39;
    public final ViewModelFactory viewModelFactory40;
    public final ViewModelFactory viewModelFactory41;
    public final ViewModelFactory viewModelFactory42;
    public final ViewModelFactory viewModelFactory43;
    public final ViewModelFactory viewModelFactory44;
    public final ViewModelFactory viewModelFactory45;
    public final ViewModelFactory viewModelFactory46;
    public final ViewModelFactory viewModelFactory47;
    public final ViewModelFactory viewModelFactory48;
    public final ViewModelFactory viewModelFactory49;
    public final ViewModelFactory viewModelFactory5;
    public final ViewModelFactory viewModelFactory6;
    public final ViewModelFactory viewModelFactory7;
    public final ViewModelFactory viewModelFactory8;
    public final ViewModelFactory viewModelFactory9;
    /**
     * Held through DoubleCheck, so every user in this component shares the first
     * EcoScoreRepository that index 25 builds. Each new TrendsComponent starts a fresh cache.
     */
    public final dagger.internal.Provider<EcoScoreRepository> ecoScoreRepository;
    /**
     * Index 26, with its own DoubleCheck cache. The constructor creates it before
     * ecoScoreRepository.
     */
    public final dagger.internal.Provider<EcoScoreDataStoreManager> ecoScoreDataStoreManager;
    /**
     * The handle supplied when this component is built. It is stored before this component is
     * handed to any factory.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Index 4, memoized the same way. Only this wrapper is kept; no field holds the raw factory
     * for index 4.
     */
    public final dagger.internal.Provider<AlertCardRepository> alertCardRepository;

    /**
     * appComponent, savedStateHandle and trendsModule are assigned before this component is passed
     * to any factory, so a factory that reads them while it is being built finds them set. The
     * factory fields are filled one statement at a time, so fields assigned further down are still
     * null while earlier factories are created.
     */
    public TrendsComponent(AppComponent appComponent, RetainedComponent retainedComponent, TrendsModule trendsModule, SavedStateHandle savedStateHandle) {
        this.appComponent = appComponent;
        this.savedStateHandle = savedStateHandle;
        this.trendsModule = trendsModule;
        // Every factory gets the same two references and differs only by its index, so the number
        // alone decides what it builds.
        this.viewModelFactory0 = new ViewModelFactory(appComponent, this, 0);
        this.viewModelFactory1 = new ViewModelFactory(appComponent, this, 1);
        this.viewModelFactory2 = new ViewModelFactory(appComponent, this, 2);
        // Index 4 is wrapped right after factory 2 and before factory 3 exists.
        this.alertCardRepository = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new ViewModelFactory(appComponent, this, 4)));
        this.viewModelFactory3 = new ViewModelFactory(appComponent, this, 3);
        this.viewModelFactory5 = new ViewModelFactory(appComponent, this, 5);
        this.viewModelFactory6 = new ViewModelFactory(appComponent, this, 6);
        this.viewModelFactory7 = new ViewModelFactory(appComponent, this, 7);
        this.viewModelFactory8 = new ViewModelFactory(appComponent, this, 8);
        this.viewModelFactory9 = new ViewModelFactory(appComponent, this, 9);
        this.viewModelFactory10 = new ViewModelFactory(appComponent, this, 10);
        this.viewModelFactory11 = new ViewModelFactory(appComponent, this, 11);
        this.viewModelFactory12 = new ViewModelFactory(appComponent, this, 12);
        this.viewModelFactory13 = new ViewModelFactory(appComponent, this, 13);
        this.viewModelFactory14 = new ViewModelFactory(appComponent, this, 14);
        this.viewModelFactory15 = new ViewModelFactory(appComponent, this, 15);
        this.viewModelFactory16 = new ViewModelFactory(appComponent, this, 16);
        this.viewModelFactory17 = new ViewModelFactory(appComponent, this, 17);
        this.viewModelFactory18 = new ViewModelFactory(appComponent, this, 18);
        this.viewModelFactory19 = new ViewModelFactory(appComponent, this, 19);
        this.viewModelFactory20 = new ViewModelFactory(appComponent, this, 20);
        this.viewModelFactory21 = new ViewModelFactory(appComponent, this, 21);
        this.viewModelFactory22 = new ViewModelFactory(appComponent, this, 22);
        this.viewModelFactory23 = new ViewModelFactory(appComponent, this, 23);
        // Like alertCardRepository and ecoScoreRepository, index 26 is adapted to a Dagger provider
        // and then held once through dagger.internal.DoubleCheck.provider.
        this.ecoScoreDataStoreManager = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new ViewModelFactory(appComponent, this, 26)));
        // Index 25 is wrapped after index 26 even though its number is lower. The two wrappers are
        // independent, and each keeps its own cache.
        this.ecoScoreRepository = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new ViewModelFactory(appComponent, this, 25)));
        // Factory 24 is the last one created before the run from 27 to 49.
        this.viewModelFactory24 = new ViewModelFactory(appComponent, this, 24);
        this.viewModelFactory27 = new ViewModelFactory(appComponent, this, 27);
        this.viewModelFactory28 = new ViewModelFactory(appComponent, this, 28);
        this.viewModelFactory29 = new ViewModelFactory(appComponent, this, 29);
        this.viewModelFactory30 = new ViewModelFactory(appComponent, this, 30);
        this.viewModelFactory31 = new ViewModelFactory(appComponent, this, 31);
        this.viewModelFactory32 = new ViewModelFactory(appComponent, this, 32);
        this.viewModelFactory33 = new ViewModelFactory(appComponent, this, 33);
        this.viewModelFactory34 = new ViewModelFactory(appComponent, this, 34);
        this.viewModelFactory35 = new ViewModelFactory(appComponent, this, 35);
        this.viewModelFactory36 = new ViewModelFactory(appComponent, this, 36);
        this.viewModelFactory37 = new ViewModelFactory(appComponent, this, 37);
        this.viewModelFactory38 = new ViewModelFactory(appComponent, this, 38);
        this.viewModelFactory39 = new ViewModelFactory(appComponent, this, 39);
        this.viewModelFactory40 = new ViewModelFactory(appComponent, this, 40);
        this.viewModelFactory41 = new ViewModelFactory(appComponent, this, 41);
        this.viewModelFactory42 = new ViewModelFactory(appComponent, this, 42);
        this.viewModelFactory43 = new ViewModelFactory(appComponent, this, 43);
        this.viewModelFactory44 = new ViewModelFactory(appComponent, this, 44);
        this.viewModelFactory45 = new ViewModelFactory(appComponent, this, 45);
        this.viewModelFactory46 = new ViewModelFactory(appComponent, this, 46);
        this.viewModelFactory47 = new ViewModelFactory(appComponent, this, 47);
        this.viewModelFactory48 = new ViewModelFactory(appComponent, this, 48);
        this.viewModelFactory49 = new ViewModelFactory(appComponent, this, 49);
    }

    /**
     * Returns a new ChallengeUseCase on each call. The application context is read from sdkConfig at call time. The
     * challenges and user services come from the application component's providers and are cast; a
     * mismatched type throws ClassCastException.
     */
    public static ChallengeUseCase challengeUseCase(TrendsComponent component) {
        // Java evaluates arguments left to right: the context first, then challengesService.get(),
        // then userManager.get(). An exception in one means the later ones are never resolved. Two
        // calls produce two separate ChallengeUseCase objects.
        return new ChallengeUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(component.appComponent.sdkConfig), (ChallengesService) component.appComponent.challengesService.get(), (UserManager) component.appComponent.userManager.get());
    }

    /**
     * Builds a new CrashDetailsUseCase per call. In AppComponent, crashSdkService is a DoubleCheck
     * provider, so every use case built against the same AppComponent receives the same
     * CrashSDKService. A value of another type makes the cast throw ClassCastException.
     */
    public static CrashDetailsUseCase crashDetailsUseCase(TrendsComponent component) {
        return new CrashDetailsUseCase((CrashSDKService) component.appComponent.crashSdkService.get());
    }

    /**
     * Builds a new use case per call. familySharingSdkService is a ServiceProviders.toProvider
     * field, not a DoubleCheck, so this code alone does not ensure that successive use cases share
     * one service object. A mismatched type throws ClassCastException.
     */
    public static FetchFamilySharingUserUseCase fetchFamilySharingUserUseCase(TrendsComponent component) {
        return new FetchFamilySharingUserUseCase((FamliySharingSDKService) component.appComponent.familySharingSdkService.get());
    }

    /**
     * The view models Hilt may build in this component, by class, each with its factory above.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Each call starts a new HashMap keyed by fully qualified names from Class.getName(), not
        // by Class objects. It gets 47 entries: every factory field, and none of the three wrapped
        // indexes. Example: a request for TrendsViewModel matches its name key and returns
        // viewModelFactory48.
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        map.put(AboutDiscountViewModel.class.getName(), viewModelFactory0);
        map.put(ActiveChallengeViewModel.class.getName(), viewModelFactory1);
        map.put(AddContactViewModel.class.getName(), viewModelFactory2);
        map.put(AlertCardViewModel.class.getName(), viewModelFactory3);
        map.put(AmbulanceDialogViewModel.class.getName(), viewModelFactory5);
        map.put(AppModelActivityViewModel.class.getName(), viewModelFactory6);
        map.put(ChallengeDashViewModel.class.getName(), viewModelFactory7);
        map.put(ChallengesListViewModel.class.getName(), viewModelFactory8);
        map.put(ConsentViewModel.class.getName(), viewModelFactory9);
        map.put(ContactEmergencyDialogViewModel.class.getName(), viewModelFactory10);
        map.put(ContactViewModel.class.getName(), viewModelFactory11);
        map.put(CrashAssistCardViewModel.class.getName(), viewModelFactory12);
        map.put(CrashAssistFeedbackDialogViewModel.class.getName(), viewModelFactory13);
        map.put(CrashAssistFeedbackViewModel.class.getName(), viewModelFactory14);
        map.put(CrashAssistInfoViewModel.class.getName(), viewModelFactory15);
        map.put(CrashAssistRequirementsViewModel.class.getName(), viewModelFactory16);
        map.put(CrashAssistTipsViewModel.class.getName(), viewModelFactory17);
        map.put(CrashAssistanceViewModel.class.getName(), viewModelFactory18);
        map.put(CrashClosedDialogViewModel.class.getName(), viewModelFactory19);
        map.put(CrashConfirmationViewModel.class.getName(), viewModelFactory20);
        map.put(DashboardViewModel.class.getName(), viewModelFactory21);
        map.put(DiscountCardViewModel.class.getName(), viewModelFactory22);
        map.put(DwAppViewModel.class.getName(), viewModelFactory23);
        map.put(EcoScoreViewModel.class.getName(), viewModelFactory24);
        map.put(FSDetailedViewModel.class.getName(), viewModelFactory27);
        map.put(FSMapViewModel.class.getName(), viewModelFactory28);
        map.put(FalseCrashViewModel.class.getName(), viewModelFactory29);
        map.put(FamilyDecisionViewModel.class.getName(), viewModelFactory30);
        map.put(FamilyInviteNewMembersViewModel.class.getName(), viewModelFactory31);
        map.put(FamilyJoinViewModel.class.getName(), viewModelFactory32);
        map.put(FamilySharingDashboardViewModel.class.getName(), viewModelFactory33);
        map.put(FamilySharingDetailsViewModel.class.getName(), viewModelFactory34);
        map.put(HelpOnTheWayViewModel.class.getName(), viewModelFactory35);
        map.put(MoreViewModel.class.getName(), viewModelFactory36);
        map.put(NPInfoDialogViewModel.class.getName(), viewModelFactory37);
        map.put(NextStepsViewModel.class.getName(), viewModelFactory38);
        map.put(PNCCollectionViewModel.class.getName(), viewModelFactory39);
        map.put(PNCInfoDialogViewModel.class.getName(), viewModelFactory40);
        map.put(PNCVerificationSuccessDialogViewModel.class.getName(), viewModelFactory41);
        map.put(PNCVerificationViewModel.class.getName(), viewModelFactory42);
        map.put(RequestTowDialogViewModel.class.getName(), viewModelFactory43);
        map.put(RequestTowViewModel.class.getName(), viewModelFactory44);
        // Two classes share the simple name RequestTowViewModel. getName() includes the package,
        // so these keys differ (44 and 45). If two entries ever produced the same name,
        // HashMap.put would silently let the later factory replace the earlier one.
        map.put(com.talvario.drivewell.ui.escalation.tow.RequestTowViewModel.class.getName(), viewModelFactory45);
        map.put(SettingsViewModel.class.getName(), viewModelFactory46);
        map.put(StreaksViewModel.class.getName(), viewModelFactory47);
        map.put(TrendsViewModel.class.getName(), viewModelFactory48);
        map.put(VehicleClassViewModel.class.getName(), viewModelFactory49);
        // LazyClassKeyMap.of presents the string-keyed map as a Class-keyed one and matches
        // lookups by class name. Under the Map contract, get() for a class with no entry returns
        // null.
        return LazyClassKeyMap.of(map);
    }

    // No view model here is built with assisted injection.
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Guava's ImmutableMap.of() is empty, so a lookup never finds a factory, and any put
        // throws UnsupportedOperationException.
        return ImmutableMap.of();
    }
}
