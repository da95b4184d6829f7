/*
 * Builds DashboardViewModel instances from five providers for the dependency graph. Both get() and
 * create() rely on the static newInstance, which passes the five dependencies to the constructor
 * in a fixed order. get() resolves every provider and calls the constructor again, so each call
 * yields a new view model.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;

import androidx.datastore.core.DataStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider;

  private final Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider;

  private final Provider<PermissionsService> permissionsServiceProvider;

  private final Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider;

  /**
   * Raw DataStore type, so no preference key type is checked here.
   */
  private final Provider<DataStore> preferencesProvider;

  public DashboardViewModel_Factory(
      Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<DataStore> preferencesProvider) {
    this.crashAssistConfigProvider = crashAssistConfigProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
    this.crashAssistDataStoreManagerProvider = crashAssistDataStoreManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Argument order must match newInstance and the DashboardViewModel constructor: config,
    // settings service, permissions, data store manager, preferences.
    return newInstance(crashAssistConfigProvider.get(), crashAssistSettingsServiceProvider.get(), permissionsServiceProvider.get(), crashAssistDataStoreManagerProvider.get(), preferencesProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<ConfigProvider<CrashAssistConfig>> crashAssistConfigProvider,
      Provider<CrashAssistSettingsService> crashAssistSettingsServiceProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<CrashAssistDataStoreManager> crashAssistDataStoreManagerProvider,
      Provider<DataStore> preferencesProvider) {
    return new DashboardViewModel_Factory(crashAssistConfigProvider, crashAssistSettingsServiceProvider, permissionsServiceProvider, crashAssistDataStoreManagerProvider, preferencesProvider);
  }

  /**
   * Lets callers build the view model directly from resolved values without going through
   * providers.
   */
  public static DashboardViewModel newInstance(
      ConfigProvider<CrashAssistConfig> crashAssistConfig,
      CrashAssistSettingsService crashAssistSettingsService,
      PermissionsService permissionsService,
      CrashAssistDataStoreManager crashAssistDataStoreManager,
      DataStore preferences) {
    return new DashboardViewModel(crashAssistConfig, crashAssistSettingsService, permissionsService, crashAssistDataStoreManager, preferences);
  }
}
