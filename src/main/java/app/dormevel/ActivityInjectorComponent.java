/*
 * Acts as the Hilt activity-level component: it sets the injected fields of four activity or app
 * types from the app component's providers, and hands out builders for the view model and fragment
 * components beneath it. RetainedComponent's activity builder creates each instance, which keeps
 * only the app and retained components and passes them to every TrendsComponent and
 * DwFragmentInjector it builds. View model creation runs through getHiltInternalFactoryFactory,
 * which pairs the key map from getViewModelKeys with a builder that makes one TrendsComponent per
 * view model. Each call to the key or builder methods returns a new object.
 */
package app.dormevel;

import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.app.AppModelActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.app.AppModelActivity_GeneratedInjector;
import com.talvario.drivewell.app.DashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwAppViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.app.DwApp_GeneratedInjector;
import com.talvario.drivewell.app.MoreViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.app.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.app.TabActivity;
import com.talvario.drivewell.app.TabActivity_GeneratedInjector;
import com.talvario.drivewell.app.TutorialActivity;
import com.talvario.drivewell.app.TutorialActivity_GeneratedInjector;
import com.talvario.drivewell.features.alertCards.ui.AlertCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.challenges.ui.dashboard.ChallengeDashViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.challenges.ui.details.ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.challenges.ui.list.ChallengesListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.addcontactflow.AddContactViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.assistance.CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.assistance.info.CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.assistance.requirements.CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.assistance.tips.CrashAssistTipsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.assistance.tow.RequestTowViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.card.CrashAssistCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.feedback.CrashAssistFeedbackViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.feedback.dialog.CrashAssistFeedbackDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.notificationpermission.NPInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.pnc.info.PNCInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success.PNCVerificationSuccessDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.discount.ui.dashboard.DiscountCardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.discount.ui.details.AboutDiscountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.EcoScoreViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.familysharing.ui.create.FamilyDecisionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.familysharing.ui.invite.FamilyInviteNewMembersViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.familysharing.ui.join.FamilyJoinViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.familysharing.ui.profile.FSDetailedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMapViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.streaks.ui.details.StreaksViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.trends.domain.TrendsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.features.userConsent.ui.viewmodel.ConsentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.closed.CrashClosedDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.contact.ContactEmergencyDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.details.CrashConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.falsecrash.FalseCrashViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.nextsteps.NextStepsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.google.common.collect.ImmutableSet;
import com.talvario.drivewell.features.trends.di.TrendsModule;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.internal.LazyClassKeyMap;

import java.util.HashMap;
import java.util.Map;

/**
 * By implementing the per-type injector interfaces and the Hilt entry points, this one object
 * answers every injection and view model factory request made on the activity component, and is
 * also the entry point that yields fragment component builders.
 */
public final class ActivityInjectorComponent implements AppModelActivity_GeneratedInjector, DwApp_GeneratedInjector,
        TabActivity_GeneratedInjector, TutorialActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, ActivityComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
    /**
     * App-wide component whose provider fields supply every dependency injected here; it is handed
     * unchanged to each child component this class builds.
     */
    public final AppComponent appComponent;
    /**
     * Parent retained component; it is passed on to each TrendsComponent built for a view model,
     * not used for activity field injection.
     */
    public final RetainedComponent retainedComponent;
    public final ActivityInjectorComponent self = this;
    /**
     * Called once per build by RetainedComponent's activity builder; the arguments are only
     * stored, so a null parent shows up only when one of its providers is first used.
     */
    public ActivityInjectorComponent(AppComponent appComponent, RetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    // Keys of all Hilt view models that can be created for this activity, by class name
    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // Keys arrive as class-name strings from each key module's provide(); each call fills a
        // new map.
        Map<String, Boolean> keys = new HashMap<>();
        // Guava's of() takes the first six keys as separate arguments and the rest as an array;
        // being a set, it keeps one entry for any string returned twice, so the two
        // RequestTowViewModel factories from different packages give two entries only if their
        // provide() strings differ.
        for (String key : ImmutableSet.<String>of(AboutDiscountViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                AddContactViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                AlertCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                AmbulanceDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                AppModelActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                new String[]{ChallengeDashViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                ChallengesListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                ConsentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                ContactEmergencyDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                ContactViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashAssistCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashAssistFeedbackDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashAssistFeedbackViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashAssistInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashAssistRequirementsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashAssistTipsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashAssistanceViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashClosedDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                CrashConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                DashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                DiscountCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                DwAppViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                EcoScoreViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                FSDetailedViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                FSMapViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                FalseCrashViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                FamilyDecisionViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                FamilyInviteNewMembersViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                FamilyJoinViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                FamilySharingDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                FamilySharingDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                HelpOnTheWayViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                MoreViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                NPInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                NextStepsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                PNCCollectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                PNCInfoDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                PNCVerificationSuccessDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                PNCVerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                RequestTowDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                RequestTowViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                com.talvario.drivewell.ui.escalation.tow.RequestTowViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                StreaksViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                TrendsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                VehicleClassViewModel_HiltModules_KeyModule_ProvideFactory.provide()})) {
            // Every value is TRUE, so only which keys are present carries meaning.
            keys.put(key, Boolean.TRUE);
        }
        // LazyClassKeyMap turns the string-keyed map into the Class-keyed map the interface
        // returns, matching a Class to its entry by the class's name when it is looked up.
        return LazyClassKeyMap.of(keys);
    }

    @Override
    public final void injectAppModelActivity(AppModelActivity appModelActivity) {
        // Each value is fetched from the app component's provider at injection time, so whether an
        // activity gets a shared or a fresh instance is decided by that provider, not here.
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectDispatcherProvider(appModelActivity, appComponent.dispatcherProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectCrashConfigProvider(appModelActivity, appComponent.configProviderProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectImageDownloadService(appModelActivity, appComponent.imageDownloadServiceProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectDeviceContactsRetriever(appModelActivity, appComponent.deviceContactsRetrieverProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectTutorialConfigKeysMapper(appModelActivity, appComponent.tutorialConfigKeysMapper.get());

    }

    @Override
    public final void injectDwApp(DwApp dwApp) {
        // DwApp is filled in three layers using the existing helpers: the five AppModelActivity
        // fields, then the two TabActivity fields, then its own two preference stores.
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectDispatcherProvider(dwApp, appComponent.dispatcherProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectCrashConfigProvider(dwApp, appComponent.configProviderProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectImageDownloadService(dwApp, appComponent.imageDownloadServiceProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectDeviceContactsRetriever(dwApp, appComponent.deviceContactsRetrieverProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectTutorialConfigKeysMapper(dwApp, appComponent.tutorialConfigKeysMapper.get());
        // The push analytics service comes from a static AppComponent method given the app
        // component rather than from a provider field; the same call serves TabActivity and the
        // push service injector.
        com.talvario.drivewell.app.TabActivity_MembersInjector.injectPushAnalyticsApiService(dwApp, AppComponent.createPushAnalyticsService(appComponent));
        com.talvario.drivewell.app.TabActivity_MembersInjector.injectTabOrderConfigProvider(dwApp, appComponent.tabOrderConfigProvider.get());
        // Only DwApp receives the cache and crash assist data stores, read from the app
        // component's providers.
        com.talvario.drivewell.app.DwApp_MembersInjector.injectAppUserPreferences(dwApp, appComponent.cacheDataStore.get());
        com.talvario.drivewell.app.DwApp_MembersInjector.injectCrashAssistPreferences(dwApp, appComponent.crashAssistDataStore.get());
    }

    @Override
    public final void injectTabActivity(TabActivity tabActivity) {
        // TabActivity gets the same five AppModelActivity fields followed by its own two, matching
        // the first seven steps of injectDwApp; a field added to AppModelActivity's injection is
        // set on a type only if it is added to that type's inject method too.
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectDispatcherProvider(tabActivity, appComponent.dispatcherProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectCrashConfigProvider(tabActivity, appComponent.configProviderProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectImageDownloadService(tabActivity, appComponent.imageDownloadServiceProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectDeviceContactsRetriever(tabActivity, appComponent.deviceContactsRetrieverProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectTutorialConfigKeysMapper(tabActivity, appComponent.tutorialConfigKeysMapper.get());
        com.talvario.drivewell.app.TabActivity_MembersInjector.injectPushAnalyticsApiService(tabActivity, AppComponent.createPushAnalyticsService(appComponent));
        com.talvario.drivewell.app.TabActivity_MembersInjector.injectTabOrderConfigProvider(tabActivity, appComponent.tabOrderConfigProvider.get());

    }

    @Override
    public final void injectTutorialActivity(TutorialActivity tutorialActivity) {
        // Same five AppModelActivity fields as the other inject methods.
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectDispatcherProvider(tutorialActivity, appComponent.dispatcherProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectCrashConfigProvider(tutorialActivity, appComponent.configProviderProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectImageDownloadService(tutorialActivity, appComponent.imageDownloadServiceProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectDeviceContactsRetriever(tutorialActivity, appComponent.deviceContactsRetrieverProvider.get());
        com.talvario.drivewell.app.AppModelActivity_MembersInjector.injectTutorialConfigKeysMapper(tutorialActivity, appComponent.tutorialConfigKeysMapper.get());
        // TutorialActivity's own image download service field is filled from the same provider as
        // the inherited one; get() is called twice, so both fields hold one object only if that
        // provider returns a shared instance.
        com.talvario.drivewell.app.TutorialActivity_MembersInjector.injectImageDownloadService(tutorialActivity, appComponent.imageDownloadServiceProvider.get());
    }

    /**
     * Hilt's default view model factory for this activity and its fragments: the view models named
     * by getViewModelKeys, each built by a view model component on this activity's components.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Both getViewModelKeys and getViewModelComponentBuilder are called anew here, so each
        // factory gets its own key map and builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    // A view model component takes the view model's saved state handle.
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Each call returns a new builder with its own stored handle, so handles set for different
        // view models never mix.
        return new ViewModelComponentBuilder() {
            // Stays null until savedStateHandle() is called; build() passes whatever is held, so
            // the handle must be set before build() for the view model's component to receive it.
            private SavedStateHandle savedStateHandle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.savedStateHandle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                // Returns the same builder so calls can chain; the lifecycle argument is not
                // stored and does not reach build().
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // Every view model component is a TrendsComponent with a fresh TrendsModule,
                // whichever view model is being created, built on the same app and retained
                // components.
                return new TrendsComponent(appComponent, retainedComponent, new TrendsModule(), savedStateHandle);
            }
        };
    }

    // Each fragment of this activity gets its own injector on this component.
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // The builder holds no state, so build() yields the same kind of injector for every
        // fragment.
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // The fragment is not kept; returning this lets fragment(...).build() be chained.
                return this;
            }

            @Override
            public FragmentComponent build() {
                // Each fragment injector takes this activity component as its parent, so all
                // fragment injectors of one activity share the same app and activity components.
                return new DwFragmentInjector(appComponent, ActivityInjectorComponent.this);
            }
        };
    }
}
