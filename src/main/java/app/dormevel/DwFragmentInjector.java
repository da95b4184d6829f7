/*
 * Fills the dependency fields of the app's fragments. Each inject method receives one fragment,
 * calls get() on provider fields of an AppComponent, and passes each result to a static
 * member-injector helper that stores it on that fragment. Fragments built on DwFragment all
 * receive the same eight base members in the same order. Compose-based ones then add a
 * ComposeUIToolbarUpdater, and a few add members of their own. The dialog fragment methods take a
 * smaller set led by a Navigator, and one method sets nothing. The class caches no provider
 * result, and the activity-level component is used only to supply the view model factory source.
 */
package app.dormevel;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import com.talvario.drivewell.app.CrashAssistFragment;
import com.talvario.drivewell.app.CrashAssistFragment_GeneratedInjector;
import com.talvario.drivewell.app.DashboardFragment;
import com.talvario.drivewell.app.DashboardFragment_GeneratedInjector;
import com.talvario.drivewell.app.DashboardFragment_MembersInjector;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.DwFragment_GeneratedInjector;
import com.talvario.drivewell.app.DwFragment_MembersInjector;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.app.MoreFragment;
import com.talvario.drivewell.app.MoreFragment_GeneratedInjector;
import com.talvario.drivewell.app.SettingsFragment;
import com.talvario.drivewell.app.SettingsFragment_GeneratedInjector;
import com.talvario.drivewell.app.TabFragment;
import com.talvario.drivewell.app.TabFragment_GeneratedInjector;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.common.ui.BaseComposeDialogFragment;
import com.talvario.drivewell.common.ui.BaseComposeDialogFragment_GeneratedInjector;
import com.talvario.drivewell.common.ui.BaseComposeDialogFragment_MembersInjector;
import com.talvario.drivewell.common.ui.BaseComposeDwFragment;
import com.talvario.drivewell.common.ui.BaseComposeDwFragment_GeneratedInjector;
import com.talvario.drivewell.common.ui.BaseComposeDwFragment_MembersInjector;
import com.talvario.drivewell.data.service.ResourcesProvider;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.challenges.ui.details.ActiveChallengeFragment;
import com.talvario.drivewell.features.challenges.ui.details.ActiveChallengeFragment_GeneratedInjector;
import com.talvario.drivewell.features.challenges.ui.list.AllChallengesFragment;
import com.talvario.drivewell.features.challenges.ui.list.AllChallengesFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.crashAssist.ui.addcontactflow.AddContactToDeviceFlowFragment;
import com.talvario.drivewell.features.crashAssist.ui.addcontactflow.AddContactToDeviceFlowFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.addcontactflow.AddContactToDeviceFlowFragment_MembersInjector;
import com.talvario.drivewell.features.crashAssist.ui.assistance.info.CrashAssistInfoComposeFragment;
import com.talvario.drivewell.features.crashAssist.ui.assistance.info.CrashAssistInfoComposeFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.assistance.requirements.CrashAssistRequirementsComposeFragment;
import com.talvario.drivewell.features.crashAssist.ui.assistance.requirements.CrashAssistRequirementsComposeFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.assistance.tips.CrashAssistTipsComposeFragment;
import com.talvario.drivewell.features.crashAssist.ui.assistance.tips.CrashAssistTipsComposeFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.assistance.tow.CrashAssistTowComposeFragment;
import com.talvario.drivewell.features.crashAssist.ui.assistance.tow.CrashAssistTowComposeFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.feedback.CrashAssistFeedbackComposeFragment;
import com.talvario.drivewell.features.crashAssist.ui.feedback.CrashAssistFeedbackComposeFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.notificationpermission.NPInfoDialogFragment;
import com.talvario.drivewell.features.crashAssist.ui.notificationpermission.NPInfoDialogFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.notificationpermission.NPInfoDialogFragment_MembersInjector;
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionFragment;
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationFragment;
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationFragment_GeneratedInjector;
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationFragment_MembersInjector;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;
import com.talvario.drivewell.features.discount.ui.details.AboutDiscountFragment;
import com.talvario.drivewell.features.discount.ui.details.AboutDiscountFragment_GeneratedInjector;
import com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle.VehicleClassFragment;
import com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle.VehicleClassFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.create.FamilyDecisionFragment;
import com.talvario.drivewell.features.familysharing.ui.create.FamilyDecisionFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsFragment;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.invite.FSInvitationDialogFragment;
import com.talvario.drivewell.features.familysharing.ui.invite.FSInvitationDialogFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.invite.FamilyInviteNewMembersFragment;
import com.talvario.drivewell.features.familysharing.ui.invite.FamilyInviteNewMembersFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.join.FamilyJoinByCodeFragment;
import com.talvario.drivewell.features.familysharing.ui.join.FamilyJoinByCodeFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberProfileFragment;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberProfileFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberStreaksFragment;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberStreaksFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberTrendsFragment;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberTrendsFragment_GeneratedInjector;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberTripsFragment;
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberTripsFragment_GeneratedInjector;
import com.talvario.drivewell.features.faq.ui.FAQFragment;
import com.talvario.drivewell.features.faq.ui.FAQFragment_GeneratedInjector;
import com.talvario.drivewell.features.faq.ui.FaqItemFragment;
import com.talvario.drivewell.features.faq.ui.FaqItemFragment_GeneratedInjector;
import com.talvario.drivewell.features.streaks.ui.details.StreaksFragment;
import com.talvario.drivewell.features.streaks.ui.details.StreaksFragment_GeneratedInjector;
import com.talvario.drivewell.features.termsAndCondition.ui.TermsAndConditionsViewFragment;
import com.talvario.drivewell.features.termsAndCondition.ui.TermsAndConditionsViewFragment_GeneratedInjector;
import com.talvario.drivewell.features.trends.ui.TrendsFragment;
import com.talvario.drivewell.features.trends.ui.TrendsFragment_GeneratedInjector;
import com.talvario.drivewell.features.userConsent.ui.presentation.UserConsentFragment;
import com.talvario.drivewell.features.userConsent.ui.presentation.UserConsentFragment_GeneratedInjector;
import com.talvario.drivewell.ui.shared.ui.CrashDetectedFlowComposeFragment;
import com.talvario.drivewell.ui.shared.ui.CrashDetectedFlowComposeFragment_GeneratedInjector;
import com.talvario.drivewell.ui.shared.ui.CrashDetectedFlowComposeFragment_MembersInjector;

/**
 * Implements one _GeneratedInjector interface per fragment type, so a caller holding this object
 * as any of those interfaces reaches the matching inject method below. It also implements
 * DefaultViewModelFactories.FragmentEntryPoint, which is what requires
 * getHiltInternalFactoryFactory. Adding a fragment type means adding its interface to this list
 * and writing its inject method. Because the class is final, the overrides cannot be changed by
 * subclassing, and each one must be edited here directly.
 */
public final class DwFragmentInjector implements CrashAssistFragment_GeneratedInjector, DashboardFragment_GeneratedInjector, DwFragment_GeneratedInjector, MoreFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, TabFragment_GeneratedInjector, BaseComposeDialogFragment_GeneratedInjector, BaseComposeDwFragment_GeneratedInjector, ActiveChallengeFragment_GeneratedInjector, AllChallengesFragment_GeneratedInjector, AddContactToDeviceFlowFragment_GeneratedInjector, CrashAssistInfoComposeFragment_GeneratedInjector, CrashAssistRequirementsComposeFragment_GeneratedInjector, CrashAssistTipsComposeFragment_GeneratedInjector, CrashAssistTowComposeFragment_GeneratedInjector, CrashAssistFeedbackComposeFragment_GeneratedInjector, NPInfoDialogFragment_GeneratedInjector, PNCCollectionFragment_GeneratedInjector, PNCVerificationFragment_GeneratedInjector, AboutDiscountFragment_GeneratedInjector, VehicleClassFragment_GeneratedInjector, FamilyDecisionFragment_GeneratedInjector, FamilySharingDetailsFragment_GeneratedInjector, FSInvitationDialogFragment_GeneratedInjector, FamilyInviteNewMembersFragment_GeneratedInjector, FamilyJoinByCodeFragment_GeneratedInjector, FSMemberProfileFragment_GeneratedInjector, FSMemberStreaksFragment_GeneratedInjector, FSMemberTrendsFragment_GeneratedInjector, FSMemberTripsFragment_GeneratedInjector, FAQFragment_GeneratedInjector, FaqItemFragment_GeneratedInjector, StreaksFragment_GeneratedInjector, TermsAndConditionsViewFragment_GeneratedInjector, TrendsFragment_GeneratedInjector, UserConsentFragment_GeneratedInjector, CrashDetectedFlowComposeFragment_GeneratedInjector, DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent, dagger.hilt.internal.GeneratedComponent {
    // Read only by getHiltInternalFactoryFactory; no inject method touches it. It is public, final
    // and assigned once in the constructor. If null was passed in, nothing fails until the view
    // model factory source is first requested, which then throws a NullPointerException.
    public final ActivityInjectorComponent activityComponent;

    // Source of every dependency this class hands out. The inject methods read provider fields
    // from it at the moment of injection, either calling get() on them or wrapping them with
    // DoubleCheck.lazy. No method keeps a reference to anything it obtains. A null component is
    // not caught here; it throws a NullPointerException on the first inject call that reads a
    // provider.
    public final AppComponent appComponent;

    // Stores both references as given, with no checks and no copying. The parameters arrive app
    // first, then activity, which is the reverse of the field declaration order above. Nothing
    // else runs at construction, so no provider is touched until an inject method is called.
    public DwFragmentInjector(AppComponent appComponent, ActivityInjectorComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    // Runs only the shared DwFragment sequence: eight provider reads, each handed to a
    // DwFragment_MembersInjector setter. The fragment is passed straight to those setters, so
    // AboutDiscountFragment must stay acceptable to their parameter types. A change to its base
    // class would show up here as a compile error rather than as a missing field at runtime.
    @Override
    public void injectAboutDiscountFragment(AboutDiscountFragment aboutDiscountFragment) {
        // The cast narrows whatever get() returns to the setter's type. If the provider ever
        // produced an object of another type, a ClassCastException would be thrown at this call.
        // Because this is the first step, the fragment would then be left with none of its members
        // set.
        DwFragment_MembersInjector.injectNavigator(aboutDiscountFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(aboutDiscountFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(aboutDiscountFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(aboutDiscountFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(aboutDiscountFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(aboutDiscountFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(aboutDiscountFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        // Last of the shared eight. It runs only if the seven reads above it succeeded. An
        // exception thrown by an earlier provider therefore leaves this fragment with only the
        // members set before the failing line.
        DwFragment_MembersInjector.injectPermissionsService(aboutDiscountFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Same eight members in the same order as injectDwFragment. Because this method calls get()
    // afresh and stores nothing, whether this screen shares instances with other screens depends
    // on each provider field, not on this class.
    @Override
    public void injectActiveChallengeFragment(ActiveChallengeFragment activeChallengeFragment) {
        DwFragment_MembersInjector.injectNavigator(activeChallengeFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(activeChallengeFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(activeChallengeFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(activeChallengeFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(activeChallengeFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        // Every ConfigProvider this class hands to a fragment comes from tabOrderConfigProvider,
        // through the setter injectTabOrderConfigProvider. No other provider of that type is read
        // anywhere in the class.
        DwFragment_MembersInjector.injectTabOrderConfigProvider(activeChallengeFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(activeChallengeFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(activeChallengeFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Takes the compose chain, which is the eight DwFragment members followed by the toolbar
    // updater, and then sets a Navigator a second time through its own injector. Worked count: 8 +
    // 1 + 1 = 10 get() calls per injection, two of them on navigatorProvider.
    @Override
    public void injectAddContactToDeviceFlowFragment(AddContactToDeviceFlowFragment addContactToDeviceFlowFragment) {
        DwFragment_MembersInjector.injectNavigator(addContactToDeviceFlowFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(addContactToDeviceFlowFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(addContactToDeviceFlowFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(addContactToDeviceFlowFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(addContactToDeviceFlowFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(addContactToDeviceFlowFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(addContactToDeviceFlowFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(addContactToDeviceFlowFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // Follows the order used by every compose method here: DwFragment_MembersInjector first,
        // then BaseComposeDwFragment_MembersInjector, then the fragment's own injector. Keeping
        // that order means a failure in a fragment-specific provider never prevents the base
        // members from being set.
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(addContactToDeviceFlowFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
        // Reads navigatorProvider again instead of reusing the result of the first call above. The
        // two calls are independent, so whether the two Navigator fields end up holding the same
        // object is decided by that provider.
        AddContactToDeviceFlowFragment_MembersInjector.injectNavigator(addContactToDeviceFlowFragment, (Navigator) appComponent.navigatorProvider.get());
    }

    // Body identical to injectDwFragment apart from the parameter type. It repeats the eight
    // setter calls rather than delegating, so any change to the shared set has to be made here as
    // well as in every sibling method.
    @Override
    public void injectAllChallengesFragment(AllChallengesFragment allChallengesFragment) {
        // Reads the same navigatorProvider used by the compose screens and the dialog methods. It
        // is the one provider every method except injectFSInvitationDialogFragment reads.
        DwFragment_MembersInjector.injectNavigator(allChallengesFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(allChallengesFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(allChallengesFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(allChallengesFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(allChallengesFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(allChallengesFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(allChallengesFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(allChallengesFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Dialog fragments skip the DwFragment chain entirely; this base gets a single Navigator
    // through BaseComposeDialogFragment_MembersInjector. injectNPInfoDialogFragment repeats this
    // same call and then adds its own member, rather than calling this method.
    @Override
    public void injectBaseComposeDialogFragment(BaseComposeDialogFragment baseComposeDialogFragment) {
        BaseComposeDialogFragment_MembersInjector.injectNavigator(baseComposeDialogFragment, (Navigator) appComponent.navigatorProvider.get());
    }

    // Defines the compose chain that the other compose fragment methods repeat: the eight shared
    // members, then the toolbar updater. Those methods copy these nine calls instead of calling
    // this one, so a change to the chain must be mirrored in each of them. Worked count: 9 get()
    // calls per injection.
    @Override
    public void injectBaseComposeDwFragment(BaseComposeDwFragment baseComposeDwFragment) {
        DwFragment_MembersInjector.injectNavigator(baseComposeDwFragment, (Navigator) appComponent.navigatorProvider.get());
        // CrashAssistSettingsService reaches every DwFragment-based screen, including ones with no
        // crash-assist role, because it is part of the shared eight.
        DwFragment_MembersInjector.injectCrashAssistSettingsService(baseComposeDwFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(baseComposeDwFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(baseComposeDwFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(baseComposeDwFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(baseComposeDwFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(baseComposeDwFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(baseComposeDwFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // Reached only after all eight base members are set. The same provider is read at this
        // position in each compose fragment method, including
        // injectCrashDetectedFlowComposeFragment, which reaches it through a different setter.
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(baseComposeDwFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
    }

    // One of the CrashAssist*ComposeFragment methods (feedback, info, requirements, tips, tow)
    // whose bodies match injectBaseComposeDwFragment call for call. None of them adds a member of
    // its own.
    @Override
    public void injectCrashAssistFeedbackComposeFragment(CrashAssistFeedbackComposeFragment crashAssistFeedbackComposeFragment) {
        DwFragment_MembersInjector.injectNavigator(crashAssistFeedbackComposeFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(crashAssistFeedbackComposeFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(crashAssistFeedbackComposeFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(crashAssistFeedbackComposeFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(crashAssistFeedbackComposeFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(crashAssistFeedbackComposeFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(crashAssistFeedbackComposeFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(crashAssistFeedbackComposeFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // Final step here. Since nothing follows the toolbar updater, a fragment-specific member
        // added later would go after this line to keep the base-then-compose-then-own order.
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(crashAssistFeedbackComposeFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
    }

    // Despite its crash-assist name, this fragment gets only the shared eight, with no toolbar
    // updater. It therefore belongs with the plain DwFragment group, not the compose group, and
    // any compose-only member would not reach it through this method.
    @Override
    public void injectCrashAssistFragment(CrashAssistFragment crashAssistFragment) {
        DwFragment_MembersInjector.injectNavigator(crashAssistFragment, (Navigator) appComponent.navigatorProvider.get());
        // CrashAssistSettingsService and CrashAssistDataStoreManager, a few lines below, are both
        // set on this screen only because they are in the shared eight. No crash-assist-specific
        // member is added.
        DwFragment_MembersInjector.injectCrashAssistSettingsService(crashAssistFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(crashAssistFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(crashAssistFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(crashAssistFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(crashAssistFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(crashAssistFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(crashAssistFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Nine-call compose chain with nothing beyond BaseComposeDwFragment's members. The screen has
    // no fragment-specific injector call in this class.
    @Override
    public void injectCrashAssistInfoComposeFragment(CrashAssistInfoComposeFragment crashAssistInfoComposeFragment) {
        DwFragment_MembersInjector.injectNavigator(crashAssistInfoComposeFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(crashAssistInfoComposeFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(crashAssistInfoComposeFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(crashAssistInfoComposeFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(crashAssistInfoComposeFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(crashAssistInfoComposeFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(crashAssistInfoComposeFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(crashAssistInfoComposeFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // If this line is removed, the fragment keeps every DwFragment member but loses its
        // ComposeUIToolbarUpdater. This is the only difference between this body and
        // injectDwFragment.
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(crashAssistInfoComposeFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
    }

    // Same nine calls as injectBaseComposeDwFragment. A dependency added only to this screen would
    // need its own setter call after the toolbar updater.
    @Override
    public void injectCrashAssistRequirementsComposeFragment(CrashAssistRequirementsComposeFragment crashAssistRequirementsComposeFragment) {
        DwFragment_MembersInjector.injectNavigator(crashAssistRequirementsComposeFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(crashAssistRequirementsComposeFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(crashAssistRequirementsComposeFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(crashAssistRequirementsComposeFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(crashAssistRequirementsComposeFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(crashAssistRequirementsComposeFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(crashAssistRequirementsComposeFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(crashAssistRequirementsComposeFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // Toolbar updater comes from composeUIToolbarUpdaterProvider via the compose base's
        // setter, the same route used by the tips, tow, info and feedback screens.
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(crashAssistRequirementsComposeFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
    }

    // Compose chain only; it reads the same nine provider fields as its crash-assist neighbours
    // and sets them in the same order.
    @Override
    public void injectCrashAssistTipsComposeFragment(CrashAssistTipsComposeFragment crashAssistTipsComposeFragment) {
        DwFragment_MembersInjector.injectNavigator(crashAssistTipsComposeFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(crashAssistTipsComposeFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(crashAssistTipsComposeFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(crashAssistTipsComposeFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(crashAssistTipsComposeFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(crashAssistTipsComposeFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(crashAssistTipsComposeFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(crashAssistTipsComposeFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // Each call here makes a new get() request. Calling this method twice on one fragment
        // overwrites every field with whatever the providers return on the second call.
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(crashAssistTipsComposeFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
    }

    // Compose chain of nine calls, matching the other crash-assist compose screens line for line.
    @Override
    public void injectCrashAssistTowComposeFragment(CrashAssistTowComposeFragment crashAssistTowComposeFragment) {
        DwFragment_MembersInjector.injectNavigator(crashAssistTowComposeFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(crashAssistTowComposeFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(crashAssistTowComposeFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(crashAssistTowComposeFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(crashAssistTowComposeFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(crashAssistTowComposeFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(crashAssistTowComposeFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(crashAssistTowComposeFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // Reached only when all eight earlier reads succeed. An exception before this point leaves
        // the toolbar updater unset while the earlier base members stay set.
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(crashAssistTowComposeFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
    }

    // Sets eleven members: the shared eight, then three through
    // CrashDetectedFlowComposeFragment_MembersInjector. Unlike the other compose screens, its
    // toolbar updater goes through that fragment's own injector rather than
    // BaseComposeDwFragment_MembersInjector. Worked count: ten get() calls and one
    // DoubleCheck.lazy call per injection.
    @Override
    public void injectCrashDetectedFlowComposeFragment(CrashDetectedFlowComposeFragment crashDetectedFlowComposeFragment) {
        DwFragment_MembersInjector.injectNavigator(crashDetectedFlowComposeFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(crashDetectedFlowComposeFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(crashDetectedFlowComposeFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(crashDetectedFlowComposeFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(crashDetectedFlowComposeFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(crashDetectedFlowComposeFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(crashDetectedFlowComposeFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(crashDetectedFlowComposeFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // Same composeUIToolbarUpdaterProvider as every other compose screen; only the setter
        // differs.
        CrashDetectedFlowComposeFragment_MembersInjector.injectUIToolbarUpdater(crashDetectedFlowComposeFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
        // resourcesProviderProvider is read nowhere else in this class, so this fragment is the
        // only receiver of a ResourcesProvider here.
        CrashDetectedFlowComposeFragment_MembersInjector.injectResourcesProvider(crashDetectedFlowComposeFragment, (ResourcesProvider) appComponent.resourcesProviderProvider.get());
        // Unlike every other line in this class, this passes appComponent.crashFlowManagerProvider
        // itself to dagger.internal.DoubleCheck.lazy instead of calling get() on it. The fragment receives whatever that
        // call returns for the provider, not a value read by this method.
        CrashDetectedFlowComposeFragment_MembersInjector.injectCrashFlowManager(crashDetectedFlowComposeFragment, dagger.internal.DoubleCheck.lazy(appComponent.crashFlowManagerProvider));
    }

    // The dashboard gets the eight shared members plus two of its own: a user manager passed
    // through dagger.internal.DoubleCheck.lazy and a second Navigator from a separate provider. It is the only method
    // reading userManager or caCardNavigatorProvider.
    @Override
    public void injectDashboardFragment(DashboardFragment dashboardFragment) {
        // The eight shared members come first, as in every DwFragment-based method. The two
        // dashboard-only members follow the permissions service.
        DwFragment_MembersInjector.injectNavigator(dashboardFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(dashboardFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(dashboardFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(dashboardFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(dashboardFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(dashboardFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(dashboardFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(dashboardFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // The same pattern applies to appComponent.userManager. The field is handed to dagger.internal.DoubleCheck.lazy
        // without a get() call, so the dashboard receives the result of that call rather than a
        // value read here. Unlike its neighbours, this field has no Provider suffix, so search for
        // it by its exact name.
        DashboardFragment_MembersInjector.injectUserManager(dashboardFragment, dagger.internal.DoubleCheck.lazy(appComponent.userManager));
        // Cast to Navigator like the base navigator but drawn from secondaryNavigatorProvider,
        // read only here. Unlike the user manager above, it is fetched eagerly, so this injection
        // calls get() nine times and DoubleCheck.lazy once.
        DashboardFragment_MembersInjector.injectCaCardNavigator(dashboardFragment, (Navigator) appComponent.secondaryNavigatorProvider.get());
    }

    // Reference version of the shared eight that every DwFragment-based method repeats in the same
    // order: navigator, crash-assist settings, profile, device contacts, image downloads, tab
    // order config, crash-assist data store, permissions. Adding a member to
    // DwFragment_MembersInjector means adding its call here and in every method that copies this
    // sequence. Otherwise the field stays at its default value on those screens.
    @Override
    public void injectDwFragment(DwFragment dwFragment) {
        // Until this method runs, every field it fills holds its default value. Code that reads
        // them before injection sees those defaults, not the provided objects.
        DwFragment_MembersInjector.injectNavigator(dwFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(dwFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(dwFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(dwFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(dwFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(dwFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(dwFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        // Last of the eight. After it returns, no further state is kept by this class, so
        // concurrent injections of different fragments share nothing here except the providers
        // themselves.
        DwFragment_MembersInjector.injectPermissionsService(dwFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only; body identical to injectFaqItemFragment apart from the parameter.
    @Override
    public void injectFAQFragment(FAQFragment faqFragment) {
        DwFragment_MembersInjector.injectNavigator(faqFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(faqFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(faqFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        // DeviceContactsRetriever is part of the shared eight, so every DwFragment-based screen
        // receives one whether or not it uses it.
        DwFragment_MembersInjector.injectDeviceContactsRetriever(faqFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(faqFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(faqFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(faqFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(faqFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    @Override
    public void injectFSInvitationDialogFragment(FSInvitationDialogFragment fsInvitationDialogFragment) {
    }

    // First of four FSMember* methods (profile, streaks, trends, trips) with identical bodies,
    // each running only the shared eight.
    @Override
    public void injectFSMemberProfileFragment(FSMemberProfileFragment fsMemberProfileFragment) {
        DwFragment_MembersInjector.injectNavigator(fsMemberProfileFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(fsMemberProfileFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(fsMemberProfileFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        // ImageDownloadService, like DeviceContactsRetriever above it, is fetched per injection.
        // This method stores neither, so how many instances exist is decided by their providers.
        DwFragment_MembersInjector.injectDeviceContactsRetriever(fsMemberProfileFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(fsMemberProfileFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(fsMemberProfileFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(fsMemberProfileFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(fsMemberProfileFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight, same as the profile, trends and trips member screens.
    @Override
    public void injectFSMemberStreaksFragment(FSMemberStreaksFragment fsMemberStreaksFragment) {
        DwFragment_MembersInjector.injectNavigator(fsMemberStreaksFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(fsMemberStreaksFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(fsMemberStreaksFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(fsMemberStreaksFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(fsMemberStreaksFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        // Tab order config is handed to this member screen too, because the shared set does not
        // vary by screen.
        DwFragment_MembersInjector.injectTabOrderConfigProvider(fsMemberStreaksFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(fsMemberStreaksFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(fsMemberStreaksFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight; no trends-specific dependency is injected here.
    @Override
    public void injectFSMemberTrendsFragment(FSMemberTrendsFragment fsMemberTrendsFragment) {
        DwFragment_MembersInjector.injectNavigator(fsMemberTrendsFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(fsMemberTrendsFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(fsMemberTrendsFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(fsMemberTrendsFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(fsMemberTrendsFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(fsMemberTrendsFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(fsMemberTrendsFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(fsMemberTrendsFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only, matching the other FSMember* methods.
    @Override
    public void injectFSMemberTripsFragment(FSMemberTripsFragment fsMemberTripsFragment) {
        DwFragment_MembersInjector.injectNavigator(fsMemberTripsFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(fsMemberTripsFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(fsMemberTripsFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(fsMemberTripsFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(fsMemberTripsFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        // Each line pairs a provider field with the setter of the same dependency type. Keeping
        // that pairing matters because the explicit casts are the only type check between the
        // provider and the setter.
        DwFragment_MembersInjector.injectTabOrderConfigProvider(fsMemberTripsFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(fsMemberTripsFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(fsMemberTripsFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight, the same as the other family-sharing screens except the invitation dialog.
    @Override
    public void injectFamilyDecisionFragment(FamilyDecisionFragment familyDecisionFragment) {
        // The Navigator is set before anything else in every method that sets one. Navigator-based
        // code in the fragment is therefore the first to have its dependency available if a later
        // provider throws.
        DwFragment_MembersInjector.injectNavigator(familyDecisionFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(familyDecisionFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(familyDecisionFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(familyDecisionFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(familyDecisionFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(familyDecisionFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(familyDecisionFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(familyDecisionFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only; no family-specific member is injected for this screen.
    @Override
    public void injectFamilyInviteNewMembersFragment(FamilyInviteNewMembersFragment familyInviteNewMembersFragment) {
        DwFragment_MembersInjector.injectNavigator(familyInviteNewMembersFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(familyInviteNewMembersFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(familyInviteNewMembersFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(familyInviteNewMembersFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(familyInviteNewMembersFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(familyInviteNewMembersFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(familyInviteNewMembersFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        // PermissionsService is the last shared member here and in every DwFragment-based method.
        // Reordering the eight would change which fields are already set when a provider fails
        // partway through.
        DwFragment_MembersInjector.injectPermissionsService(familyInviteNewMembersFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight; identical to the other family-sharing screen bodies.
    @Override
    public void injectFamilyJoinByCodeFragment(FamilyJoinByCodeFragment familyJoinByCodeFragment) {
        DwFragment_MembersInjector.injectNavigator(familyJoinByCodeFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(familyJoinByCodeFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(familyJoinByCodeFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(familyJoinByCodeFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(familyJoinByCodeFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(familyJoinByCodeFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(familyJoinByCodeFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        // Nothing follows this call, so the screen receives exactly the eight base members.
        DwFragment_MembersInjector.injectPermissionsService(familyJoinByCodeFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only, in the standard order.
    @Override
    public void injectFamilySharingDetailsFragment(FamilySharingDetailsFragment familySharingDetailsFragment) {
        DwFragment_MembersInjector.injectNavigator(familySharingDetailsFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(familySharingDetailsFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        // ProfileManager comes from the same provider for every DwFragment screen. This class adds
        // no per-screen variation to which ProfileManager a fragment gets.
        DwFragment_MembersInjector.injectProfileManager(familySharingDetailsFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(familySharingDetailsFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(familySharingDetailsFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(familySharingDetailsFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(familySharingDetailsFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(familySharingDetailsFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight; matches injectFAQFragment line for line.
    @Override
    public void injectFaqItemFragment(FaqItemFragment faqItemFragment) {
        DwFragment_MembersInjector.injectNavigator(faqItemFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(faqItemFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(faqItemFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(faqItemFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(faqItemFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(faqItemFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(faqItemFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(faqItemFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only. This screen takes its Navigator from navigatorProvider like the rest, not
    // from secondaryNavigatorProvider, which only the dashboard reads.
    @Override
    public void injectMoreFragment(MoreFragment moreFragment) {
        DwFragment_MembersInjector.injectNavigator(moreFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(moreFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(moreFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(moreFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(moreFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        // Same tabOrderConfigProvider as every other DwFragment screen.
        DwFragment_MembersInjector.injectTabOrderConfigProvider(moreFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(moreFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(moreFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Dialog chain: the Navigator setter of BaseComposeDialogFragment_MembersInjector, then
    // PermissionsService through this dialog's own injector. It receives none of the other
    // DwFragment members, such as ProfileManager or the crash-assist services, from this method.
    @Override
    public void injectNPInfoDialogFragment(NPInfoDialogFragment npInfoDialogFragment) {
        BaseComposeDialogFragment_MembersInjector.injectNavigator(npInfoDialogFragment, (Navigator) appComponent.navigatorProvider.get());
        // Same permissionsServiceProvider the DwFragment screens read, but reached through
        // NPInfoDialogFragment_MembersInjector. It is set after the dialog base's Navigator.
        NPInfoDialogFragment_MembersInjector.injectPermissionsService(npInfoDialogFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Nine-call compose chain; the PNC collection screen adds nothing of its own, unlike the
    // verification screen below.
    @Override
    public void injectPNCCollectionFragment(PNCCollectionFragment pncCollectionFragment) {
        DwFragment_MembersInjector.injectNavigator(pncCollectionFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(pncCollectionFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(pncCollectionFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(pncCollectionFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(pncCollectionFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(pncCollectionFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(pncCollectionFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(pncCollectionFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        // Final step for this screen. The toolbar updater is the only member beyond the shared
        // eight.
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(pncCollectionFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
    }

    // Compose chain plus MarketingMaterialsManager, which is set last, after the toolbar updater.
    // Worked count: 8 + 1 + 1 = 10 get() calls per injection.
    @Override
    public void injectPNCVerificationFragment(PNCVerificationFragment pncVerificationFragment) {
        DwFragment_MembersInjector.injectNavigator(pncVerificationFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(pncVerificationFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(pncVerificationFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(pncVerificationFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(pncVerificationFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(pncVerificationFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(pncVerificationFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(pncVerificationFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
        BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(pncVerificationFragment, (ComposeUIToolbarUpdater) appComponent.composeUIToolbarUpdaterProvider.get());
        // The only read of marketingMaterialsManagerProvider in this class. If this line is
        // dropped, no other method supplies the value to this fragment.
        PNCVerificationFragment_MembersInjector.injectMarketingMaterialsManager(pncVerificationFragment, (MarketingMaterialsManager) appComponent.marketingMaterialsManagerProvider.get());
    }

    // Shared eight only; the settings screen gets no compose toolbar updater here.
    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
        DwFragment_MembersInjector.injectNavigator(settingsFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(settingsFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(settingsFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(settingsFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(settingsFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(settingsFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        // CrashAssistDataStoreManager is fetched per injection like the others, so this method
        // holds no reference to it after returning.
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(settingsFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(settingsFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight, the same body as the other plain DwFragment screens.
    @Override
    public void injectStreaksFragment(StreaksFragment streaksFragment) {
        DwFragment_MembersInjector.injectNavigator(streaksFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(streaksFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(streaksFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(streaksFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(streaksFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        // Tab order config again comes from tabOrderConfigProvider, the only ConfigProvider source
        // in this class.
        DwFragment_MembersInjector.injectTabOrderConfigProvider(streaksFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(streaksFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(streaksFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only; the tab screen receives the tab order config through the same setter
    // every other DwFragment screen uses.
    @Override
    public void injectTabFragment(TabFragment tabFragment) {
        DwFragment_MembersInjector.injectNavigator(tabFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(tabFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(tabFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(tabFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(tabFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        // The ConfigProvider set here is whatever tabOrderConfigProvider returns at this moment.
        // Re-injecting the fragment would fetch it again.
        DwFragment_MembersInjector.injectTabOrderConfigProvider(tabFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(tabFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(tabFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only, in the standard order.
    @Override
    public void injectTermsAndConditionsViewFragment(TermsAndConditionsViewFragment termsAndConditionsViewFragment) {
        DwFragment_MembersInjector.injectNavigator(termsAndConditionsViewFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(termsAndConditionsViewFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(termsAndConditionsViewFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(termsAndConditionsViewFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(termsAndConditionsViewFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(termsAndConditionsViewFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(termsAndConditionsViewFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        // No member beyond PermissionsService is set, so this screen receives nothing
        // fragment-specific from this class.
        DwFragment_MembersInjector.injectPermissionsService(termsAndConditionsViewFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight; distinct from the FSMember trends screen only by parameter type.
    @Override
    public void injectTrendsFragment(TrendsFragment trendsFragment) {
        DwFragment_MembersInjector.injectNavigator(trendsFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(trendsFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(trendsFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(trendsFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(trendsFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(trendsFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(trendsFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        // Last of eight calls. An exception earlier in the method would leave this one unset.
        DwFragment_MembersInjector.injectPermissionsService(trendsFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only; the consent screen gets the same crash-assist services as every other
    // DwFragment-based screen.
    @Override
    public void injectUserConsentFragment(UserConsentFragment userConsentFragment) {
        DwFragment_MembersInjector.injectNavigator(userConsentFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(userConsentFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(userConsentFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(userConsentFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(userConsentFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(userConsentFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(userConsentFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        // Ends the standard eight with PermissionsService, matching injectDwFragment.
        DwFragment_MembersInjector.injectPermissionsService(userConsentFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // Shared eight only; the vehicle class screen adds no member of its own.
    @Override
    public void injectVehicleClassFragment(VehicleClassFragment vehicleClassFragment) {
        DwFragment_MembersInjector.injectNavigator(vehicleClassFragment, (Navigator) appComponent.navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(vehicleClassFragment, (CrashAssistSettingsService) appComponent.crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(vehicleClassFragment, (ProfileManager) appComponent.profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(vehicleClassFragment, (DeviceContactsRetriever) appComponent.deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(vehicleClassFragment, (ImageDownloadService) appComponent.imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(vehicleClassFragment, (ConfigProvider) appComponent.tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(vehicleClassFragment, (CrashAssistDataStoreManager) appComponent.crashAssistDataStoreManagerProvider.get());
        // Final shared member. After this call, all eight DwFragment fields on the fragment hold
        // values from the current provider reads.
        DwFragment_MembersInjector.injectPermissionsService(vehicleClassFragment, (PermissionsService) appComponent.permissionsServiceProvider.get());
    }

    // A fragment's view models come from its activity's view model factory.
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The only use of activityComponent. The result comes straight from the activity component
        // with nothing added, and a null activityComponent would throw a NullPointerException
        // here.
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
