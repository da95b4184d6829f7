/*
 * Turns an InternalCrashSettingsFactory into InternalCrashSettings. get resolves the settings
 * factory from the stored provider and passes it to provideInternalCrashSettings, which calls
 * CrashModule.Companion and rejects null.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_Companion_ProvideInternalCrashSettingsFactory implements Factory {
  private final Provider settingsFactoryProvider;

  public CrashModule_Companion_ProvideInternalCrashSettingsFactory(
      Provider settingsFactoryProvider) {
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  @Override
  public InternalCrashSettings get() {
    // The cast fails with ClassCastException if the provider yields anything other than an
    // InternalCrashSettingsFactory.
    return provideInternalCrashSettings((InternalCrashSettingsFactory) settingsFactoryProvider.get());
  }

  public static CrashModule_Companion_ProvideInternalCrashSettingsFactory create(
      Provider settingsFactoryProvider) {
    return new CrashModule_Companion_ProvideInternalCrashSettingsFactory(settingsFactoryProvider);
  }

  /**
   * Static, so callers that already hold a settings factory can skip this class. A null result
   * throws NullPointerException from Preconditions.checkNotNullFromProvides.
   */
  public static InternalCrashSettings provideInternalCrashSettings(
      InternalCrashSettingsFactory settingsFactory) {
    InternalCrashSettings settings = CrashModule.Companion.provideInternalCrashSettings(settingsFactory);
    Preconditions.checkNotNullFromProvides(settings);
    return settings;
  }
}
