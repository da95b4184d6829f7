/*
 * Fills the injected fields of a CrashDetectedFlowComposeFragment. The injector keeps eleven
 * providers, and injectMembers reads them in a fixed order. It hands the first eight to the
 * DwFragment_MembersInjector setters for the inherited fields. It then sets the fragment's own
 * toolbar updater, resources provider and a lazily resolved crash flow manager through the static
 * inject methods here. The static setters write the fields directly, so they can also be called on
 * their own with values that are already resolved.
 */
package com.talvario.drivewell.ui.shared.ui;

import com.talvario.drivewell.app.DwFragment_MembersInjector;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.data.service.ResourcesProvider;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.MembersInjector;

import dagger.internal.DoubleCheck;

public final class CrashDetectedFlowComposeFragment_MembersInjector implements MembersInjector {
    private final Provider navigatorProvider;
    private final Provider crashAssistSettingsServiceProvider;
    private final Provider profileManagerProvider;
    private final Provider deviceContactsRetrieverProvider;
    private final Provider imageDownloadServiceProvider;
    /**
     * Stored raw; the matching DwFragment setter receives it as an unparameterised ConfigProvider,
     * so the config type is not checked at this point.
     */
    private final Provider tabOrderConfigProvider;
    private final Provider crashAssistDataStoreManagerProvider;
    private final Provider permissionsServiceProvider;
    private final Provider uIToolbarUpdaterProvider;
    private final Provider resourcesProvider;
    private final Provider crashFlowManagerProvider;

    /**
     * All eleven parameters share the raw Provider type, so a swapped pair still compiles and only
     * fails, or injects the wrong object, when injectMembers casts the values.
     */
    public CrashDetectedFlowComposeFragment_MembersInjector(Provider navigatorProvider, Provider crashAssistSettingsServiceProvider, Provider profileManagerProvider, Provider deviceContactsRetrieverProvider, Provider imageDownloadServiceProvider, Provider tabOrderConfigProvider, Provider crashAssistDataStoreManagerProvider, Provider permissionsServiceProvider, Provider uIToolbarUpdaterProvider, Provider resourcesProvider, Provider crashFlowManagerProvider) {
        this.navigatorProvider = navigatorProvider;
        this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
        this.profileManagerProvider = profileManagerProvider;
        this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
        this.imageDownloadServiceProvider = imageDownloadServiceProvider;
        this.tabOrderConfigProvider = tabOrderConfigProvider;
        this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
        this.permissionsServiceProvider = permissionsServiceProvider;
        this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
        this.resourcesProvider = resourcesProvider;
        this.crashFlowManagerProvider = crashFlowManagerProvider;
    }

    /**
     * Returns the injector as a MembersInjector, so callers that keep that reference reach the
     * typed overload through the Object bridge.
     */
    public static MembersInjector create(Provider navigatorProvider, Provider crashAssistSettingsServiceProvider, Provider profileManagerProvider, Provider deviceContactsRetrieverProvider, Provider imageDownloadServiceProvider, Provider tabOrderConfigProvider, Provider crashAssistDataStoreManagerProvider, Provider permissionsServiceProvider, Provider uIToolbarUpdaterProvider, Provider resourcesProvider, Provider crashFlowManagerProvider) {
        return new CrashDetectedFlowComposeFragment_MembersInjector(navigatorProvider, crashAssistSettingsServiceProvider, profileManagerProvider, deviceContactsRetrieverProvider, imageDownloadServiceProvider, tabOrderConfigProvider, crashAssistDataStoreManagerProvider, permissionsServiceProvider, uIToolbarUpdaterProvider, resourcesProvider, crashFlowManagerProvider);
    }

    /**
     * Receives a Lazy rather than a CrashFlowManager, so the fragment has to call get() on the
     * field to reach the manager.
     */
    public static void injectCrashFlowManager(CrashDetectedFlowComposeFragment fragment, Lazy crashFlowManager) {
        fragment.crashFlowManager = crashFlowManager;
    }

    /**
     * Assigns the field directly, so the field must stay visible to this package; making it
     * private would break this setter.
     */
    public static void injectResourcesProvider(CrashDetectedFlowComposeFragment fragment, ResourcesProvider resourcesProvider) {
        fragment.resourcesProvider = resourcesProvider;
    }

    public static void injectUIToolbarUpdater(CrashDetectedFlowComposeFragment fragment, ComposeUIToolbarUpdater uIToolbarUpdater) {
        fragment.uIToolbarUpdater = uIToolbarUpdater;
    }

    /**
     * Bridge for the raw MembersInjector interface; passing anything other than a
     * CrashDetectedFlowComposeFragment throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((CrashDetectedFlowComposeFragment) instance);
    }

    public void injectMembers(CrashDetectedFlowComposeFragment fragment) {
        // Each provider's get() runs here, so every eagerly injected dependency is created or
        // fetched during injection, in the order listed.
        DwFragment_MembersInjector.injectNavigator(fragment, (Navigator) navigatorProvider.get());
        DwFragment_MembersInjector.injectCrashAssistSettingsService(fragment,
                (CrashAssistSettingsService) crashAssistSettingsServiceProvider.get());
        DwFragment_MembersInjector.injectProfileManager(fragment, (ProfileManager) profileManagerProvider.get());
        DwFragment_MembersInjector.injectDeviceContactsRetriever(fragment,
                (DeviceContactsRetriever) deviceContactsRetrieverProvider.get());
        DwFragment_MembersInjector.injectImageDownloadService(fragment,
                (ImageDownloadService) imageDownloadServiceProvider.get());
        DwFragment_MembersInjector.injectTabOrderConfigProvider(fragment, (ConfigProvider) tabOrderConfigProvider.get());
        DwFragment_MembersInjector.injectCrashAssistDataStoreManager(fragment,
                (CrashAssistDataStoreManager) crashAssistDataStoreManagerProvider.get());
        DwFragment_MembersInjector.injectPermissionsService(fragment,
                (PermissionsService) permissionsServiceProvider.get());
        injectUIToolbarUpdater(fragment, (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get());
        injectResourcesProvider(fragment, (ResourcesProvider) resourcesProvider.get());
        // DoubleCheck.lazy defers the provider call until the first get() on the Lazy and caches
        // that result. The crash flow manager is therefore not created during injection, and every
        // later get() on this fragment's field returns the same instance. A second injectMembers
        // call would install a fresh Lazy.
        injectCrashFlowManager(fragment, DoubleCheck.lazy(crashFlowManagerProvider));
    }
}
