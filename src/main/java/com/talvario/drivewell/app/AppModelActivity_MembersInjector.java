/*
 * Sets five dependencies on an AppModelActivity by assigning its fields directly, so those fields
 * cannot be private. injectMembers asks each Provider for a value and assigns the values in a
 * fixed order. The order is the dispatcher provider, the crash-assist config provider, the image
 * download service, the device contacts retriever, then the tutorial config key mapper. Each
 * static inject method sets one field and can be used on its own. Whether two activities share an
 * object depends on how each Provider is bound.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class AppModelActivity_MembersInjector implements MembersInjector<AppModelActivity> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider;

  private final Provider<ImageDownloadService> imageDownloadServiceProvider;

  private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

  private final Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider;

  /**
   * Keeps only the providers; no value is fetched until injectMembers runs.
   */
  public AppModelActivity_MembersInjector(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.crashConfigProvider = crashConfigProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.tutorialConfigKeysMapperProvider = tutorialConfigKeysMapperProvider;
  }

  /**
   * Does the same as the constructor, but returns the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AppModelActivity> create(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider) {
    return new AppModelActivity_MembersInjector(dispatcherProvider, crashConfigProvider, imageDownloadServiceProvider, deviceContactsRetrieverProvider, tutorialConfigKeysMapperProvider);
  }

  public static void injectDispatcherProvider(AppModelActivity instance,
      DispatcherProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  public static void injectCrashConfigProvider(AppModelActivity instance,
      ConfigProvider<CrashAssistConfig> crashConfigProvider) {
    instance.crashConfigProvider = crashConfigProvider;
  }

  public static void injectImageDownloadService(AppModelActivity instance,
      ImageDownloadService imageDownloadService) {
    instance.imageDownloadService = imageDownloadService;
  }

  public static void injectDeviceContactsRetriever(AppModelActivity instance,
      DeviceContactsRetriever deviceContactsRetriever) {
    instance.deviceContactsRetriever = deviceContactsRetriever;
  }

  public static void injectTutorialConfigKeysMapper(AppModelActivity instance,
      TutorialConfigKeysMapper tutorialConfigKeysMapper) {
    instance.tutorialConfigKeysMapper = tutorialConfigKeysMapper;
  }

  @Override
  public void injectMembers(AppModelActivity instance) {
    injectDispatcherProvider(instance, dispatcherProvider.get());
    injectCrashConfigProvider(instance, crashConfigProvider.get());
    injectImageDownloadService(instance, imageDownloadServiceProvider.get());
    injectDeviceContactsRetriever(instance, deviceContactsRetrieverProvider.get());
    injectTutorialConfigKeysMapper(instance, tutorialConfigKeysMapperProvider.get());
  }
}
