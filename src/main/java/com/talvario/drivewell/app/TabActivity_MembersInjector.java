package com.talvario.drivewell.app;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsApiService;
import com.talvario.drivewell.types.TabOrderConfig;

import dagger.MembersInjector;

/**
 * Sets TabActivity's injected fields. It first sets the members inherited from AppModelActivity,
 * through that class's injector, then the two declared on TabActivity.
 */
public final class TabActivity_MembersInjector implements MembersInjector {
   private final ec.a_2 crashConfigProvider;
   private final ec.a_2 deviceContactsRetrieverProvider;
   private final ec.a_2 dispatcherProvider;
   private final ec.a_2 imageDownloadServiceProvider;
   private final ec.a_2 pushAnalyticsApiServiceProvider;
   private final ec.a_2 tabOrderConfigProvider;
   private final ec.a_2 tutorialConfigKeysMapperProvider;

   /**
    * Parameter order differs from field order. Every caller must pass providers in this parameter
    * order. All providers share one type, so a swap surfaces only as a ClassCastException at
    * injection.
    */
   public TabActivity_MembersInjector(ec.a_2 dispatcherProvider, ec.a_2 crashConfigProvider, ec.a_2 imageDownloadServiceProvider, ec.a_2 deviceContactsRetrieverProvider, ec.a_2 tutorialConfigKeysMapperProvider, ec.a_2 pushAnalyticsApiServiceProvider, ec.a_2 tabOrderConfigProvider) {
      this.dispatcherProvider = dispatcherProvider;
      this.crashConfigProvider = crashConfigProvider;
      this.imageDownloadServiceProvider = imageDownloadServiceProvider;
      this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
      this.tutorialConfigKeysMapperProvider = tutorialConfigKeysMapperProvider;
      this.pushAnalyticsApiServiceProvider = pushAnalyticsApiServiceProvider;
      this.tabOrderConfigProvider = tabOrderConfigProvider;
   }

   public static MembersInjector create(ec.a_2 dispatcherProvider, ec.a_2 crashConfigProvider, ec.a_2 imageDownloadServiceProvider, ec.a_2 deviceContactsRetrieverProvider, ec.a_2 tutorialConfigKeysMapperProvider, ec.a_2 pushAnalyticsApiServiceProvider, ec.a_2 tabOrderConfigProvider) {
      return new TabActivity_MembersInjector(dispatcherProvider, crashConfigProvider, imageDownloadServiceProvider, deviceContactsRetrieverProvider, tutorialConfigKeysMapperProvider, pushAnalyticsApiServiceProvider, tabOrderConfigProvider);
   }

   /**
    * These static setters assign fields directly, so the fields must be non-private and reachable
    * from this package.
    */
   public static void injectPushAnalyticsApiService(TabActivity activity, PushAnalyticsApiService pushAnalyticsApiService) {
      activity.pushAnalyticsApiService = pushAnalyticsApiService;
   }

   public static void injectTabOrderConfigProvider(TabActivity activity, ConfigProvider<TabOrderConfig> tabOrderConfigProvider) {
      activity.tabOrderConfigProvider = tabOrderConfigProvider;
   }

   /**
    * Throws ClassCastException for anything that is not a TabActivity.
    */
   public void injectMembers(Object instance) {
      injectMembers((TabActivity)instance);
   }

   public void injectMembers(TabActivity activity) {
      // Each injectMembers call asks every provider for an instance once, and the casts are
      // unchecked.
      AppModelActivity_MembersInjector.injectDispatcherProvider(activity, (DispatcherProvider)this.dispatcherProvider.get());
      AppModelActivity_MembersInjector.injectCrashConfigProvider(activity, (ConfigProvider)this.crashConfigProvider.get());
      AppModelActivity_MembersInjector.injectImageDownloadService(activity, (ImageDownloadService)this.imageDownloadServiceProvider.get());
      AppModelActivity_MembersInjector.injectDeviceContactsRetriever(activity, (DeviceContactsRetriever)this.deviceContactsRetrieverProvider.get());
      AppModelActivity_MembersInjector.injectTutorialConfigKeysMapper(activity, (TutorialConfigKeysMapper)this.tutorialConfigKeysMapperProvider.get());
      injectPushAnalyticsApiService(activity, (PushAnalyticsApiService)this.pushAnalyticsApiServiceProvider.get());
      injectTabOrderConfigProvider(activity, (ConfigProvider)this.tabOrderConfigProvider.get());
   }
}
