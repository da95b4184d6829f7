/*
 * Dagger factory that builds a new CrashDetectionStatusImpl on each get() from a
 * CrashSettingsTriggers and a ServiceConfiguration, both fetched from providers at call time.
 * create only stores the providers, and newInstance takes the two objects directly for callers
 * that already hold them.
 */
package com.talvario.sdk.internal.crash.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.types.ServiceConfiguration;

public final class CrashDetectionStatusImpl_Factory implements Factory {
  private final Provider triggersProvider;

  private final Provider serviceConfigurationProvider;

  public CrashDetectionStatusImpl_Factory(Provider triggersProvider,
      Provider serviceConfigurationProvider) {
    this.triggersProvider = triggersProvider;
    this.serviceConfigurationProvider = serviceConfigurationProvider;
  }

  @Override
  public CrashDetectionStatusImpl get() {
    // Values are cast after they are fetched, so a provider that returns the wrong type throws
    // ClassCastException here.
    return newInstance((CrashSettingsTriggers) triggersProvider.get(),
        (ServiceConfiguration) serviceConfigurationProvider.get());
  }

  public static CrashDetectionStatusImpl_Factory create(Provider triggersProvider,
      Provider serviceConfigurationProvider) {
    return new CrashDetectionStatusImpl_Factory(triggersProvider, serviceConfigurationProvider);
  }

  public static CrashDetectionStatusImpl newInstance(CrashSettingsTriggers triggers,
      ServiceConfiguration serviceConfiguration) {
    return new CrashDetectionStatusImpl(triggers, serviceConfiguration);
  }
}
