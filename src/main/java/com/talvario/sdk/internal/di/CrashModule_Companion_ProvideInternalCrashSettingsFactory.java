package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactory;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Turns the provided settings factory into InternalCrashSettings and repeats the module call on
 * every get. The settings object is never kept here.
 */
public final class CrashModule_Companion_ProvideInternalCrashSettingsFactory implements c_2 {
  private final a_2 settingsFactoryProvider;

  public CrashModule_Companion_ProvideInternalCrashSettingsFactory(
      a_2 settingsFactoryProvider) {
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  @Override
  public InternalCrashSettings get() {
    // A provider that yields anything other than InternalCrashSettingsFactory fails at this cast
    // with ClassCastException.
    return provideInternalCrashSettings((InternalCrashSettingsFactory) settingsFactoryProvider.get());
  }

  public static CrashModule_Companion_ProvideInternalCrashSettingsFactory create(
      a_2 settingsFactoryProvider) {
    return new CrashModule_Companion_ProvideInternalCrashSettingsFactory(settingsFactoryProvider);
  }

  public static InternalCrashSettings provideInternalCrashSettings(
      InternalCrashSettingsFactory settingsFactory) {
    InternalCrashSettings settings = CrashModule.Companion.provideInternalCrashSettings(settingsFactory);
    l_2.j(settings);
    return settings;
  }
}
