/*
 * Fills the dependency fields of a DwApplication instance through Dagger's MembersInjector
 * contract. Nine providers are handed in once, through the constructor or the static create
 * factory, and kept in final fields. Each injectMembers call then resolves them in a fixed order
 * and writes the results straight into the instance's fields through the static inject methods.
 * Seven dependencies are fetched eagerly with get() at injection time. The model and user-manager
 * providers are instead wrapped in a Lazy, so their objects are only built when the application
 * first asks for them.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.common.data.service.AppServicesLauncher;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ConfigsUpdaterService;
import com.talvario.drivewell.common.di.qualifier.QCommonAppServicesLauncher;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider;
import com.talvario.drivewell.types.TabOrderConfig;

import javax.inject.Provider;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

public final class DwApplication_MembersInjector implements MembersInjector<DwApplication> {
  /**
   * Typed as Provider<?>, so its value is never read here directly; it only feeds the Lazy built
   * in injectMembers.
   */
  private final Provider<?> mModelProvider;

  private final Provider<AppServicesLauncher> appServicesLauncherProvider;

  private final Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  private final Provider<ConfigsUpdaterService> configsUpdaterServiceProvider;

  private final Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider;

  /**
   * Like mModelProvider, this is only ever wrapped in a Lazy and never called directly.
   */
  private final Provider<?> mUserManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SegmentAnalyticsProvider> segmentAnalyticsProvider;

  public DwApplication_MembersInjector(Provider<?> mModelProvider,
      Provider<AppServicesLauncher> appServicesLauncherProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<ConfigsUpdaterService> configsUpdaterServiceProvider,
      Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider,
      Provider<?> mUserManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SegmentAnalyticsProvider> segmentAnalyticsProvider) {
    this.mModelProvider = mModelProvider;
    this.appServicesLauncherProvider = appServicesLauncherProvider;
    this.crashConfigProvider = crashConfigProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.configsUpdaterServiceProvider = configsUpdaterServiceProvider;
    this.tabOrderConfigProvider = tabOrderConfigProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.segmentAnalyticsProvider = segmentAnalyticsProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor. The arguments must follow the field
   * order: mModelProvider and mUserManagerProvider are both Provider<?>, so swapping them would
   * still compile.
   */
  public static MembersInjector<DwApplication> create(Provider<?> mModelProvider,
      Provider<AppServicesLauncher> appServicesLauncherProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<ConfigsUpdaterService> configsUpdaterServiceProvider,
      Provider<ConfigProvider<TabOrderConfig>> tabOrderConfigProvider,
      Provider<?> mUserManagerProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<SegmentAnalyticsProvider> segmentAnalyticsProvider) {
    return new DwApplication_MembersInjector(mModelProvider, appServicesLauncherProvider, crashConfigProvider, analyticsLoggerComposeHelperProvider, configsUpdaterServiceProvider, tabOrderConfigProvider, mUserManagerProvider, profileManagerProvider, segmentAnalyticsProvider);
  }

  /**
   * Runs every inject step in field order. If a provider's get() throws, the fields after it stay
   * unset for this instance. Calling it again asks each eager provider for a value again, so
   * whether the instance keeps the same objects depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(DwApplication instance) {
    // DoubleCheck.lazy wraps the provider so that the first get() on the Lazy calls the provider
    // and later calls return the cached object, with locking so that concurrent first calls still
    // build it once.
    injectMModelProvider(instance, DoubleCheck.lazy(mModelProvider));
    injectAppServicesLauncher(instance, appServicesLauncherProvider.get());
    injectCrashConfigProvider(instance, crashConfigProvider.get());
    injectAnalyticsLoggerComposeHelper(instance, analyticsLoggerComposeHelperProvider.get());
    injectConfigsUpdaterService(instance, configsUpdaterServiceProvider.get());
    injectTabOrderConfigProvider(instance, tabOrderConfigProvider.get());
    // Uses the same lazy wrapping as the model provider, so nothing is created here, only on the
    // application's first get().
    injectMUserManager(instance, DoubleCheck.lazy(mUserManagerProvider));
    injectProfileManager(instance, profileManagerProvider.get());
    injectSegmentAnalyticsProvider(instance, segmentAnalyticsProvider.get());
  }

  /**
   * Injects the {@link DwApplication#mModelProvider} field.
   */
  public static void injectMModelProvider(DwApplication instance, Lazy mModelProvider) {
    // The parameter is a raw Lazy, so no element type is checked when the field is assigned.
    instance.mModelProvider = mModelProvider;
  }

  /**
   * The qualifier annotation ties this field to the AppServicesLauncher binding marked with the
   * same qualifier, rather than to any unqualified one.
   */
  @QCommonAppServicesLauncher
  public static void injectAppServicesLauncher(DwApplication instance,
      AppServicesLauncher appServicesLauncher) {
    instance.appServicesLauncher = appServicesLauncher;
  }

  /**
   * Injects the {@link DwApplication#crashConfigProvider} field.
   */
  public static void injectCrashConfigProvider(DwApplication instance,
      ConfigProvider<CrashAssistConfig> crashConfigProvider) {
    instance.crashConfigProvider = crashConfigProvider;
  }

  public static void injectAnalyticsLoggerComposeHelper(DwApplication instance,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    instance.analyticsLoggerComposeHelper = analyticsLoggerComposeHelper;
  }

  /**
   * Injects the {@link DwApplication#configsUpdaterService} field.
   */
  public static void injectConfigsUpdaterService(DwApplication instance,
      ConfigsUpdaterService configsUpdaterService) {
    instance.configsUpdaterService = configsUpdaterService;
  }

  public static void injectTabOrderConfigProvider(DwApplication instance,
      ConfigProvider<TabOrderConfig> tabOrderConfigProvider) {
    instance.tabOrderConfigProvider = tabOrderConfigProvider;
  }

  /**
   * Injects the {@link DwApplication#mUserManager} field.
   */
  public static void injectMUserManager(DwApplication instance,
      Lazy mUserManager) {
    instance.mUserManager = mUserManager;
  }

  public static void injectProfileManager(DwApplication instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectSegmentAnalyticsProvider(DwApplication instance,
      SegmentAnalyticsProvider segmentAnalyticsProvider) {
    instance.segmentAnalyticsProvider = segmentAnalyticsProvider;
  }
}
