/*
 * Fills the injectable fields of an AddContactToDeviceFlowFragment from ten stored providers.
 * injectMembers goes through the class levels top down. Eight fields are set through
 * DwFragment_MembersInjector. Then the toolbar updater is set through
 * BaseComposeDwFragment_MembersInjector. Last, the fragment's own navigator field is set through
 * the local static injectNavigator. There are two navigator providers because two navigator fields
 * are written: navigatorProvider feeds the one handled by DwFragment_MembersInjector, and
 * navigatorProvider2 feeds the fragment's own field.
 */
package com.talvario.drivewell.features.crashAssist.ui.addcontactflow;

import com.talvario.drivewell.app.DwFragment_MembersInjector;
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

public final class AddContactToDeviceFlowFragment_MembersInjector implements MembersInjector {
  private final Provider navigatorProvider;

  private final Provider crashAssistSettingsServiceProvider;

  private final Provider profileManagerProvider;

  private final Provider deviceContactsRetrieverProvider;

  private final Provider imageDownloadServiceProvider;

  private final Provider tabOrderConfigProvider;

  private final Provider crashAssistDataStoreManagerProvider;

  private final Provider permissionsServiceProvider;

  private final Provider uIToolbarUpdaterProvider;

  /**
   * This provider feeds only the fragment's own navigator field, which is written last in
   * injectMembers. Nothing here requires it to return the same Navigator as navigatorProvider.
   */
  private final Provider navigatorProvider2;

  public AddContactToDeviceFlowFragment_MembersInjector(Provider navigatorProvider,
      Provider crashAssistSettingsServiceProvider,
      Provider profileManagerProvider,
      Provider deviceContactsRetrieverProvider,
      Provider imageDownloadServiceProvider,
      Provider tabOrderConfigProvider,
      Provider crashAssistDataStoreManagerProvider,
      Provider permissionsServiceProvider,
      Provider uIToolbarUpdaterProvider,
      Provider navigatorProvider2) {
    this.navigatorProvider = navigatorProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
    this.tabOrderConfigProvider = tabOrderConfigProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
    this.navigatorProvider2 = navigatorProvider2;
  }

  /**
   * Every parameter has the same type Provider, so the compiler cannot catch a swapped argument.
   * Swapping the two navigator arguments silently swaps which class level gets which navigator.
   */
  public static MembersInjector create(
      Provider navigatorProvider,
      Provider crashAssistSettingsServiceProvider,
      Provider profileManagerProvider,
      Provider deviceContactsRetrieverProvider,
      Provider imageDownloadServiceProvider,
      Provider tabOrderConfigProvider,
      Provider crashAssistDataStoreManagerProvider,
      Provider permissionsServiceProvider,
      Provider uIToolbarUpdaterProvider,
      Provider navigatorProvider2) {
    return new AddContactToDeviceFlowFragment_MembersInjector(navigatorProvider, crashAssistSettingsServiceProvider, profileManagerProvider, deviceContactsRetrieverProvider, imageDownloadServiceProvider, tabOrderConfigProvider, crashAssistDataStoreManagerProvider, permissionsServiceProvider, uIToolbarUpdaterProvider, navigatorProvider2);
  }

  /**
   * Untyped entry point required by MembersInjector. Passing anything other than an
   * AddContactToDeviceFlowFragment fails with ClassCastException at the cast.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((AddContactToDeviceFlowFragment) instance);
  }

  /**
   * Each provider's get() runs exactly once per call. A provider that returns new objects
   * therefore hands a fresh one to every injection. Superclass-level fields are set before the
   * fragment's own field.
   */
  public void injectMembers(AddContactToDeviceFlowFragment instance) {
    DwFragment_MembersInjector.injectNavigator(instance, (Navigator) navigatorProvider.get());
    DwFragment_MembersInjector.injectCrashAssistSettingsService(instance, (CrashAssistSettingsService) crashAssistSettingsServiceProvider.get());
    DwFragment_MembersInjector.injectProfileManager(instance, (ProfileManager) profileManagerProvider.get());
    DwFragment_MembersInjector.injectDeviceContactsRetriever(instance, (DeviceContactsRetriever) deviceContactsRetrieverProvider.get());
    DwFragment_MembersInjector.injectImageDownloadService(instance, (ImageDownloadService) imageDownloadServiceProvider.get());
    // The tabOrderConfigProvider field yields a ConfigProvider. Match this argument by the cast
    // rather than by the name.
    DwFragment_MembersInjector.injectTabOrderConfigProvider(instance, (ConfigProvider) tabOrderConfigProvider.get());
    DwFragment_MembersInjector.injectCrashAssistDataStoreManager(instance, (CrashAssistDataStoreManager) crashAssistDataStoreManagerProvider.get());
    DwFragment_MembersInjector.injectPermissionsService(instance, (PermissionsService) permissionsServiceProvider.get());
    BaseComposeDwFragment_MembersInjector.injectUIToolbarUpdater(instance, (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get());
    // Unlike the DwFragment_MembersInjector call of the same name at the start of this method,
    // this one writes the fragment's own navigator field.
    injectNavigator(instance, (Navigator) navigatorProvider2.get());
  }

  /**
   * Public and static, so other code can set this field without an injector instance, the same way
   * this class calls DwFragment_MembersInjector. The value is assigned exactly as given, null
   * included.
   */
  public static void injectNavigator(AddContactToDeviceFlowFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
