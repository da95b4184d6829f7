/*
 * Injects nine dependencies into a DwApp. The constructor stores one Provider per dependency, and
 * injectMembers calls get on each and passes the value to a static setter. Five of the setters are
 * on AppModelActivity_MembersInjector and two on TabActivity_MembersInjector; the last two,
 * defined here, assign DwApp's appUserPreferences and crashAssistPreferences fields directly.
 * Values are taken from the providers at injection time, not at construction, so each
 * injectMembers call receives whatever the providers yield then.
 */
package com.talvario.drivewell.app;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.di.AppUserPreferences;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsApiService;
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class DwApp_MembersInjector implements MembersInjector<DwApp> {
  /**
   * Each field holds a provider rather than a value; get is called only inside injectMembers.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ConfigProvider> crashConfigProvider;

  private final Provider<ImageDownloadService> imageDownloadServiceProvider;

  private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

  private final Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider;

  private final Provider<PushAnalyticsApiService> pushAnalyticsApiServiceProvider;

  private final Provider<ConfigProvider> tabOrderConfigProvider;

  private final Provider<DataStore> appUserPreferencesProvider;

  private final Provider<DataStore> crashAssistPreferencesProvider;

  /**
   * crashConfigProvider and tabOrderConfigProvider share the ConfigProvider type, and the two
   * DataStore providers share a type too. The compiler cannot catch these arguments being swapped,
   * so callers must keep this parameter order.
   */
  public DwApp_MembersInjector(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ConfigProvider> crashConfigProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider,
      Provider<PushAnalyticsApiService> pushAnalyticsApiServiceProvider,
      Provider<ConfigProvider> tabOrderConfigProvider,
      Provider<DataStore> appUserPreferencesProvider,
      Provider<DataStore> crashAssistPreferencesProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.crashConfigProvider = crashConfigProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.tutorialConfigKeysMapperProvider = tutorialConfigKeysMapperProvider;
    this.pushAnalyticsApiServiceProvider = pushAnalyticsApiServiceProvider;
    this.tabOrderConfigProvider = tabOrderConfigProvider;
    this.appUserPreferencesProvider = appUserPreferencesProvider;
    this.crashAssistPreferencesProvider = crashAssistPreferencesProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor, and builds a new injector on
   * each call instead of caching one.
   */
  public static MembersInjector<DwApp> create(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ConfigProvider> crashConfigProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider,
      Provider<PushAnalyticsApiService> pushAnalyticsApiServiceProvider,
      Provider<ConfigProvider> tabOrderConfigProvider,
      Provider<DataStore> appUserPreferencesProvider,
      Provider<DataStore> crashAssistPreferencesProvider) {
    return new DwApp_MembersInjector(dispatcherProvider, crashConfigProvider, imageDownloadServiceProvider, deviceContactsRetrieverProvider, tutorialConfigKeysMapperProvider, pushAnalyticsApiServiceProvider, tabOrderConfigProvider, appUserPreferencesProvider, crashAssistPreferencesProvider);
  }

  @Override
  public void injectMembers(DwApp instance) {
    AppModelActivity_MembersInjector.injectDispatcherProvider(instance, dispatcherProvider.get());
    AppModelActivity_MembersInjector.injectCrashConfigProvider(instance, crashConfigProvider.get());
    AppModelActivity_MembersInjector.injectImageDownloadService(instance, imageDownloadServiceProvider.get());
    AppModelActivity_MembersInjector.injectDeviceContactsRetriever(instance, deviceContactsRetrieverProvider.get());
    AppModelActivity_MembersInjector.injectTutorialConfigKeysMapper(instance, tutorialConfigKeysMapperProvider.get());
    TabActivity_MembersInjector.injectPushAnalyticsApiService(instance, pushAnalyticsApiServiceProvider.get());
    TabActivity_MembersInjector.injectTabOrderConfigProvider(instance, tabOrderConfigProvider.get());
    injectAppUserPreferences(instance, appUserPreferencesProvider.get());
    injectCrashAssistPreferences(instance, crashAssistPreferencesProvider.get());
  }

  /**
   * The qualifier marks which DataStore this is. The method assigns the field directly, so
   * appUserPreferences must be visible to this class in the same package.
   */
  @AppUserPreferences
  public static void injectAppUserPreferences(DwApp instance,
      DataStore appUserPreferences) {
    instance.appUserPreferences = appUserPreferences;
  }

  /**
   * Same pattern as injectAppUserPreferences, kept apart by its own qualifier, since both fields
   * take the same DataStore type.
   */
  @CrashAssistPreferences
  public static void injectCrashAssistPreferences(DwApp instance,
      DataStore crashAssistPreferences) {
    instance.crashAssistPreferences = crashAssistPreferences;
  }
}
