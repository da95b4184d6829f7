/*
 * Fills a DashboardFragment's injected fields from ten providers. injectMembers asks each provider
 * for a value every time it is called, and whether that returns a new object depends on how each
 * binding is scoped. The first eight values go through DwFragment_MembersInjector's static setters
 * into fields inherited from DwFragment. The last two are set by this class's own static methods
 * on fields DashboardFragment declares. The static inject methods write the fields directly, so
 * those fields cannot be private.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistCardNavigator;

import javax.inject.Provider;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

  private final Provider<ImageDownloadService> imageDownloadServiceProvider;

  /**
   * Its name follows the tabOrderConfigProvider field it fills, not the ConfigProvider type.
   */
  private final Provider<ConfigProvider> tabOrderConfigProvider;

  private final Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider;

  private final Provider<PermissionsService> permissionsServiceProvider;

  /**
   * Raw typed, so the Lazy it produces is also raw and callers must cast what it returns.
   */
  private final Provider userManagerProvider;

  /**
   * Has the same Navigator type as navigatorProvider; the CrashAssistCardNavigator qualifier is
   * what tells the two bindings apart.
   */
  private final Provider<Navigator> caCardNavigatorProvider;

  public DashboardFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<ConfigProvider> tabOrderConfigProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider userManagerProvider, Provider<Navigator> caCardNavigatorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
    this.tabOrderConfigProvider = tabOrderConfigProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
    this.userManagerProvider = userManagerProvider;
    this.caCardNavigatorProvider = caCardNavigatorProvider;
  }

  /**
   * Static entry point for building the injector; it takes providers so no dependency is created
   * until injectMembers runs.
   */
  public static MembersInjector<DashboardFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<ConfigProvider> tabOrderConfigProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider userManagerProvider, Provider<Navigator> caCardNavigatorProvider) {
    return new DashboardFragment_MembersInjector(navigatorProvider, crashAssistSettingsServiceProvider, profileManagerProvider, deviceContactsRetrieverProvider, imageDownloadServiceProvider, tabOrderConfigProvider, crashAssistDataStoreManagerProvider, permissionsServiceProvider, userManagerProvider, caCardNavigatorProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // These setters belong to the DwFragment injector, so the base class fields are filled the
    // same way for every subclass.
    DwFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    DwFragment_MembersInjector.injectCrashAssistSettingsService(instance, crashAssistSettingsServiceProvider.get());
    DwFragment_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
    DwFragment_MembersInjector.injectDeviceContactsRetriever(instance, deviceContactsRetrieverProvider.get());
    DwFragment_MembersInjector.injectImageDownloadService(instance, imageDownloadServiceProvider.get());
    DwFragment_MembersInjector.injectTabOrderConfigProvider(instance, tabOrderConfigProvider.get());
    DwFragment_MembersInjector.injectCrashAssistDataStoreManager(instance, crashAssistDataStoreManagerProvider.get());
    DwFragment_MembersInjector.injectPermissionsService(instance, permissionsServiceProvider.get());
    // DoubleCheck.lazy wraps the provider so the user manager is only obtained on the first get()
    // call on the Lazy and is cached after that, instead of being fetched during injection.
    injectUserManager(instance, DoubleCheck.lazy(userManagerProvider));
    injectCaCardNavigator(instance, caCardNavigatorProvider.get());
  }

  public static void injectUserManager(DashboardFragment instance, Lazy userManager) {
    instance.userManager = userManager;
  }

  /**
   * The qualifier on the method records which Navigator binding belongs in caCardNavigator.
   */
  @CrashAssistCardNavigator
  public static void injectCaCardNavigator(DashboardFragment instance, Navigator caCardNavigator) {
    instance.caCardNavigator = caCardNavigator;
  }
}
