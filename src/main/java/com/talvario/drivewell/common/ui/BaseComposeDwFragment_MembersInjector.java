/*
 * Fills the injectable fields of a BaseComposeDwFragment after it has been created. The nine
 * providers are stored unresolved. injectMembers() calls get() on each one once per call. It
 * delegates the first eight assignments to the static setters of DwFragment_MembersInjector and
 * sets only the toolbar updater through its own injectUIToolbarUpdater. Because every value comes
 * from a provider at injection time, scoping is decided entirely by the bindings behind those
 * providers.
 */
package com.talvario.drivewell.common.ui;

import com.talvario.drivewell.app.DwFragment_MembersInjector;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseComposeDwFragment_MembersInjector implements MembersInjector<BaseComposeDwFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

  private final Provider<ImageDownloadService> imageDownloadServiceProvider;

  /**
   * The ConfigProvider binding is held under the tabOrderConfig name because injectMembers() feeds
   * it to injectTabOrderConfigProvider.
   */
  private final Provider<ConfigProvider> tabOrderConfigProvider;

  private final Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider;

  private final Provider<PermissionsService> permissionsServiceProvider;

  private final Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider;

  /**
   * Each argument is stored unchanged and none is resolved here. A binding that fails therefore
   * only surfaces later, when injectMembers() calls get().
   */
  public BaseComposeDwFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<ConfigProvider> tabOrderConfigProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
    this.tabOrderConfigProvider = tabOrderConfigProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
  }

  /**
   * Takes the same nine providers in the same order as the constructor. The result is typed as
   * MembersInjector, so callers only ever use injectMembers().
   */
  public static MembersInjector<BaseComposeDwFragment> create(Provider<Navigator> navigatorProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<ConfigProvider> tabOrderConfigProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider) {
    return new BaseComposeDwFragment_MembersInjector(navigatorProvider, crashAssistSettingsServiceProvider, profileManagerProvider, deviceContactsRetrieverProvider, imageDownloadServiceProvider, tabOrderConfigProvider, crashAssistDataStoreManagerProvider, permissionsServiceProvider, uIToolbarUpdaterProvider);
  }

  @Override
  public void injectMembers(BaseComposeDwFragment instance) {
    // Assignments run top to bottom. If a provider throws, the fields written before it stay set,
    // and the later ones, including uIToolbarUpdater, are left unset.
    DwFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    DwFragment_MembersInjector.injectCrashAssistSettingsService(instance, crashAssistSettingsServiceProvider.get());
    DwFragment_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
    DwFragment_MembersInjector.injectDeviceContactsRetriever(instance, deviceContactsRetrieverProvider.get());
    DwFragment_MembersInjector.injectImageDownloadService(instance, imageDownloadServiceProvider.get());
    DwFragment_MembersInjector.injectTabOrderConfigProvider(instance, tabOrderConfigProvider.get());
    DwFragment_MembersInjector.injectCrashAssistDataStoreManager(instance, crashAssistDataStoreManagerProvider.get());
    DwFragment_MembersInjector.injectPermissionsService(instance, permissionsServiceProvider.get());
    // This is the only value written by this class's own setter rather than by
    // DwFragment_MembersInjector.
    injectUIToolbarUpdater(instance, uIToolbarUpdaterProvider.get());
  }

  public static void injectUIToolbarUpdater(BaseComposeDwFragment instance,
      ComposeUIToolbarUpdater uIToolbarUpdater) {
    // Direct field write with no null check; calling again replaces the earlier updater.
    instance.uIToolbarUpdater = uIToolbarUpdater;
  }
}
