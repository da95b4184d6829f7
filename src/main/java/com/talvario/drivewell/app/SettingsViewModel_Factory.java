/*
 * Supplies SettingsViewModel instances from three providers: a crash-assist config provider, a
 * crash-assist settings service and a preferences DataStore. The providers are held as raw types
 * and cast on each get, so a provider that returns the wrong type fails there with
 * ClassCastException. Each get call resolves all three providers again and builds a new view
 * model. create wraps providers in a factory, while newInstance builds straight from values
 * already resolved.
 */
package com.talvario.drivewell.app;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModel_Factory implements Factory {
  private final Provider crashConfigProvider;

  private final Provider crashAssistSettingsServiceProvider;

  private final Provider crashAssistPreferencesProvider;

  public SettingsViewModel_Factory(
      Provider crashConfigProvider,
      Provider crashAssistSettingsServiceProvider,
      Provider crashAssistPreferencesProvider) {
    this.crashConfigProvider = crashConfigProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
    this.crashAssistPreferencesProvider = crashAssistPreferencesProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each provider is read in the same order as the view model's constructor parameters, so their
    // positions must stay aligned.
    return newInstance((ConfigProvider) crashConfigProvider.get(),
        (CrashAssistSettingsService) crashAssistSettingsServiceProvider.get(),
        (DataStore) crashAssistPreferencesProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider crashConfigProvider,
      Provider crashAssistSettingsServiceProvider,
      Provider crashAssistPreferencesProvider) {
    // Stores the providers without resolving them; nothing is fetched until get is called.
    return new SettingsViewModel_Factory(crashConfigProvider, crashAssistSettingsServiceProvider, crashAssistPreferencesProvider);
  }

  public static SettingsViewModel newInstance(ConfigProvider<CrashAssistConfig> crashConfig,
      CrashAssistSettingsService crashAssistSettingsService,
      DataStore crashAssistPreferences) {
    return new SettingsViewModel(crashConfig, crashAssistSettingsService, crashAssistPreferences);
  }
}
