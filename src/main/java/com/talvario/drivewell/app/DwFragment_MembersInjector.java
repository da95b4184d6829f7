/*
 * Sets the eight dependency fields of a DwFragment through Dagger's MembersInjector contract. The
 * providers are captured once by the constructor or by the equivalent static create factory. Each
 * injectMembers call pulls one value from every provider, in declaration order, and assigns it
 * through the matching static inject method. Unlike the application injector, every dependency
 * here is fetched eagerly, so all of them are built or looked up when injection runs rather than
 * on first use. The static inject methods are public and each writes a single field, so they can
 * be used on their own.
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
import com.talvario.drivewell.types.TabOrderConfig;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class DwFragment_MembersInjector implements MembersInjector<DwFragment> {
  /**
   * Each provider field is final and set only by the constructor, so the set of sources stays
   * fixed for the injector's life.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

  private final Provider<ImageDownloadService> imageDownloadServiceProvider;

  private final Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider;

  private final Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider;

  private final Provider<PermissionsService> permissionsServiceProvider;

  public DwFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
    this.tabOrderConfigProvider = tabOrderConfigProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
  }

  /**
   * Adds nothing beyond the constructor; callers get the MembersInjector interface type rather
   * than this class.
   */
  public static MembersInjector<DwFragment> create(Provider<Navigator> navigatorProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider) {
    return new DwFragment_MembersInjector(navigatorProvider, crashAssistSettingsServiceProvider, profileManagerProvider, deviceContactsRetrieverProvider, imageDownloadServiceProvider, tabOrderConfigProvider, crashAssistDataStoreManagerProvider, permissionsServiceProvider);
  }

  /**
   * Every provider is asked once per call, so two injected fragments may get shared or separate
   * objects, depending on each provider's scoping. The fragment's fields must be visible from this
   * package for the direct assignments below to compile. An exception from any get() leaves the
   * later fields unset.
   */
  @Override
  public void injectMembers(DwFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectCrashAssistSettingsService(instance, crashAssistSettingsServiceProvider.get());
    injectProfileManager(instance, profileManagerProvider.get());
    injectDeviceContactsRetriever(instance, deviceContactsRetrieverProvider.get());
    injectImageDownloadService(instance, imageDownloadServiceProvider.get());
    // This is the same ConfigProvider<TabOrderConfig> type that the application receives; whether
    // both get one shared object is up to the provider passed in.
    injectTabOrderConfigProvider(instance, tabOrderConfigProvider.get());
    injectCrashAssistDataStoreManager(instance, crashAssistDataStoreManagerProvider.get());
    injectPermissionsService(instance, permissionsServiceProvider.get());
  }

  /**
   * Each inject method overwrites its field unconditionally, so calling one after injectMembers
   * replaces the injected value.
   */
  public static void injectNavigator(DwFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectCrashAssistSettingsService(DwFragment instance,
      CrashAssistSettingsService crashAssistSettingsService) {
    instance.crashAssistSettingsService = crashAssistSettingsService;
  }

  public static void injectProfileManager(DwFragment instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectDeviceContactsRetriever(DwFragment instance,
      DeviceContactsRetriever deviceContactsRetriever) {
    instance.deviceContactsRetriever = deviceContactsRetriever;
  }

  public static void injectImageDownloadService(DwFragment instance,
      ImageDownloadService imageDownloadService) {
    instance.imageDownloadService = imageDownloadService;
  }

  public static void injectTabOrderConfigProvider(DwFragment instance,
      ConfigProvider<TabOrderConfig> tabOrderConfigProvider) {
    instance.tabOrderConfigProvider = tabOrderConfigProvider;
  }

  /**
   * Injects the {@link com.talvario.drivewell.app.DwFragment#crashAssistDataStoreManager} field.
   */
  public static void injectCrashAssistDataStoreManager(DwFragment instance,
      CrashAssistDataStoreManager crashAssistDataStoreManager) {
    // Plain field write with no null check, so a null from the provider is stored as is.
    instance.crashAssistDataStoreManager = crashAssistDataStoreManager;
  }

  public static void injectPermissionsService(DwFragment instance,
      PermissionsService permissionsService) {
    instance.permissionsService = permissionsService;
  }
}
