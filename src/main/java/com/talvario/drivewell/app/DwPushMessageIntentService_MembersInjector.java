/*
 * Dagger members injector that fills DwPushMessageIntentService's two injected fields from
 * providers. injectMembers takes one value from each provider and assigns it through the static
 * inject methods. Those methods can also be called alone to set a single field.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.FCMPushMessageReaderService;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsApiService;

import dagger.MembersInjector;

public final class DwPushMessageIntentService_MembersInjector implements MembersInjector<DwPushMessageIntentService> {
  /**
   * These are raw providers. Each get() result is cast to the field type in injectMembers, so a
   * provider of another type fails there with a ClassCastException.
   */
  private final javax.inject.Provider pushMessageReaderProvider;

  private final javax.inject.Provider pushAnalyticsApiServiceProvider;

  public DwPushMessageIntentService_MembersInjector(
      javax.inject.Provider pushMessageReaderProvider,
      javax.inject.Provider pushAnalyticsApiServiceProvider) {
    this.pushMessageReaderProvider = pushMessageReaderProvider;
    this.pushAnalyticsApiServiceProvider = pushAnalyticsApiServiceProvider;
  }

  public static MembersInjector<DwPushMessageIntentService> create(
      javax.inject.Provider pushMessageReaderProvider,
      javax.inject.Provider pushAnalyticsApiServiceProvider) {
    return new DwPushMessageIntentService_MembersInjector(pushMessageReaderProvider, pushAnalyticsApiServiceProvider);
  }

  @Override
  public void injectMembers(DwPushMessageIntentService instance) {
    injectPushMessageReader(instance, (FCMPushMessageReaderService) pushMessageReaderProvider.get());
    injectPushAnalyticsApiService(instance, (PushAnalyticsApiService) pushAnalyticsApiServiceProvider.get());
  }

  public static void injectPushMessageReader(DwPushMessageIntentService instance,
      FCMPushMessageReaderService pushMessageReader) {
    // Writes the package-visible field directly, so this class has to stay in the service's
    // package.
    instance.pushMessageReader = pushMessageReader;
  }

  public static void injectPushAnalyticsApiService(DwPushMessageIntentService instance,
      PushAnalyticsApiService pushAnalyticsApiService) {
    instance.pushAnalyticsApiService = pushAnalyticsApiService;
  }
}
