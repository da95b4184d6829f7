/*
 * Dagger members injector that fills TabActivity's injected fields from seven providers. The
 * constructor (through create) stores the providers. injectMembers calls get() on each provider at
 * injection time and assigns the results. Five go through AppModelActivity_MembersInjector's
 * static helpers and two through this class's own static methods. The Object overload casts and
 * delegates, so passing anything other than a TabActivity throws ClassCastException.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsApiService;
import com.talvario.drivewell.types.TabOrderConfig;

import dagger.MembersInjector;

public final class TabActivity_MembersInjector implements MembersInjector {
   private final javax.inject.Provider crashConfigProvider;
   private final javax.inject.Provider deviceContactsRetrieverProvider;
   private final javax.inject.Provider dispatcherProvider;
   private final javax.inject.Provider imageDownloadServiceProvider;
   private final javax.inject.Provider pushAnalyticsApiServiceProvider;
   private final javax.inject.Provider tabOrderConfigProvider;
   private final javax.inject.Provider tutorialConfigKeysMapperProvider;

   /**
    * The parameter order (dispatcher, crash config, image download, contacts, tutorial mapper,
    * push analytics, tab order) differs from the field order and must match what create passes.
    * The providers are raw, so swapping two still compiles and only fails at the casts in
    * injectMembers.
    */
   public TabActivity_MembersInjector(javax.inject.Provider dispatcherProvider, javax.inject.Provider crashConfigProvider, javax.inject.Provider imageDownloadServiceProvider, javax.inject.Provider deviceContactsRetrieverProvider, javax.inject.Provider tutorialConfigKeysMapperProvider, javax.inject.Provider pushAnalyticsApiServiceProvider, javax.inject.Provider tabOrderConfigProvider) {
      this.dispatcherProvider = dispatcherProvider;
      this.crashConfigProvider = crashConfigProvider;
      this.imageDownloadServiceProvider = imageDownloadServiceProvider;
      this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
      this.tutorialConfigKeysMapperProvider = tutorialConfigKeysMapperProvider;
      this.pushAnalyticsApiServiceProvider = pushAnalyticsApiServiceProvider;
      this.tabOrderConfigProvider = tabOrderConfigProvider;
   }

   public static MembersInjector create(javax.inject.Provider dispatcherProvider, javax.inject.Provider crashConfigProvider, javax.inject.Provider imageDownloadServiceProvider, javax.inject.Provider deviceContactsRetrieverProvider, javax.inject.Provider tutorialConfigKeysMapperProvider, javax.inject.Provider pushAnalyticsApiServiceProvider, javax.inject.Provider tabOrderConfigProvider) {
      return new TabActivity_MembersInjector(dispatcherProvider, crashConfigProvider, imageDownloadServiceProvider, deviceContactsRetrieverProvider, tutorialConfigKeysMapperProvider, pushAnalyticsApiServiceProvider, tabOrderConfigProvider);
   }

   /**
    * These static setters assign the field directly without checks and can be called on their own.
    */
   public static void injectPushAnalyticsApiService(TabActivity activity, PushAnalyticsApiService pushAnalyticsApiService) {
      activity.pushAnalyticsApiService = pushAnalyticsApiService;
   }

   public static void injectTabOrderConfigProvider(TabActivity activity, ConfigProvider<TabOrderConfig> tabOrderConfigProvider) {
      activity.tabOrderConfigProvider = tabOrderConfigProvider;
   }

   /**
    * Implements the raw MembersInjector signature by casting to TabActivity.
    */
   public void injectMembers(Object instance) {
      injectMembers((TabActivity)instance);
   }

   public void injectMembers(TabActivity activity) {
      // The raw providers make these casts unchecked at compile time, so a provider yielding the
      // wrong type throws ClassCastException here. The AppModelActivity_MembersInjector helpers
      // run first, then this class's own two setters.
      AppModelActivity_MembersInjector.injectDispatcherProvider(activity, (DispatcherProvider)this.dispatcherProvider.get());
      AppModelActivity_MembersInjector.injectCrashConfigProvider(activity, (ConfigProvider)this.crashConfigProvider.get());
      AppModelActivity_MembersInjector.injectImageDownloadService(activity, (ImageDownloadService)this.imageDownloadServiceProvider.get());
      AppModelActivity_MembersInjector.injectDeviceContactsRetriever(activity, (DeviceContactsRetriever)this.deviceContactsRetrieverProvider.get());
      AppModelActivity_MembersInjector.injectTutorialConfigKeysMapper(activity, (TutorialConfigKeysMapper)this.tutorialConfigKeysMapperProvider.get());
      injectPushAnalyticsApiService(activity, (PushAnalyticsApiService)this.pushAnalyticsApiServiceProvider.get());
      injectTabOrderConfigProvider(activity, (ConfigProvider)this.tabOrderConfigProvider.get());
   }
}
