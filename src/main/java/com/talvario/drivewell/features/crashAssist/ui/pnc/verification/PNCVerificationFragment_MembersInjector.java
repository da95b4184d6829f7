/*
 * Sets the dependency fields of a PNCVerificationFragment from ten providers. The constructor and
 * create only store the providers; injectMembers later calls get on each one and writes the result
 * into the fragment. Eight fields are written through DwFragment_MembersInjector and one through
 * BaseComposeDwFragment_MembersInjector, and marketingMaterialsManager is written by this class.
 * Nothing is cached here, so each injection asks every provider again, and whether instances are
 * shared depends on how the providers are scoped.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification;

import com.talvario.drivewell.app.DwFragment_MembersInjector;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.common.ui.BaseComposeDwFragment_MembersInjector;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PNCVerificationFragment_MembersInjector implements MembersInjector<PNCVerificationFragment> {
  /**
   * Each provider in this class is queried once per injectMembers call.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

  private final Provider<ImageDownloadService> imageDownloadServiceProvider;

  /**
   * Passed to injectTabOrderConfigProvider; this ConfigProvider has no type argument, unlike the
   * one the view model factory takes.
   */
  private final Provider<ConfigProvider> tabOrderConfigProvider;

  private final Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider;

  private final Provider<PermissionsService> permissionsServiceProvider;

  private final Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider;

  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  /**
   * Keeps the providers without calling them, so no dependency is built until injectMembers runs;
   * the parameter order must match create and its call sites.
   */
  public PNCVerificationFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<ConfigProvider> tabOrderConfigProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
    this.tabOrderConfigProvider = tabOrderConfigProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
  }

  /**
   * Static entry point that forwards its ten providers, in the same order, to the constructor.
   */
  public static MembersInjector<PNCVerificationFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<ConfigProvider> tabOrderConfigProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider) {
    return new PNCVerificationFragment_MembersInjector(navigatorProvider, crashAssistSettingsServiceProvider, profileManagerProvider, deviceContactsRetrieverProvider, imageDownloadServiceProvider, tabOrderConfigProvider, crashAssistDataStoreManagerProvider, permissionsServiceProvider, uIToolbarUpdaterProvider, marketingMaterialsManagerProvider);
  }

  /**
   * A plain field write that is public and static, so it can be used without an injector instance;
   * the field must be visible from this package.
   */
  public static void injectMarketingMaterialsManager(PNCVerificationFragment instance,
      MarketingMaterialsManager marketingMaterialsManager) {
    instance.marketingMaterialsManager = marketingMaterialsManager;
  }

  /**
   * Writes follow the class hierarchy: DwFragment fields first, then the BaseComposeDwFragment
   * toolbar updater, then this fragment's own field. A provider that throws leaves the fragment
   * partly injected, with the earlier fields already set.
   */
  @Override
  public void injectMembers(PNCVerificationFragment instance) {
    DwFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    DwFragment_MembersInjector.injectCrashAssistSettingsService(instance, crashAssistSettingsServiceProvider.get());
    DwFragment_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
    DwFragment_MembersInjector.injectDeviceContactsRetriever(instance, deviceContactsRetrieverProvider.get());
    DwFragment_MembersInjector.injectImageDownloadService(instance, imageDownloadServiceProvider.get());
    DwFragment_MembersInjector.injectTabOrderConfigProvider(instance, tabOrderConfigProvider.get());
    DwFragment_MembersInjector.injectCrashAssistDataStoreManager(instance, crashAssistDataStoreManagerProvider.get());
    DwFragment_MembersInjector.injectPermissionsService(instance, permissionsServiceProvider.get());
    // The toolbar updater belongs to BaseComposeDwFragment, so that class's injector writes it.
    BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(instance, uIToolbarUpdaterProvider.get());
    // The one field this class writes directly, through its own static helper above.
    injectMarketingMaterialsManager(instance, marketingMaterialsManagerProvider.get());
  }
}
