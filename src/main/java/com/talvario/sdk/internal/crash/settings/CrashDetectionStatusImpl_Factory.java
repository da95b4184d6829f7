package com.talvario.sdk.internal.crash.settings;

import K4.c_2;

import Y4.a_2;

import com.talvario.sdk.types.ServiceConfiguration;

/**
 * Builds CrashDetectionStatusImpl from the triggers and the service configuration. Every get()
 * makes a new instance, so sharing must be set up by the caller.
 */
public final class CrashDetectionStatusImpl_Factory implements c_2 {
  private final a_2 triggersProvider;

  private final a_2 serviceConfigurationProvider;

  public CrashDetectionStatusImpl_Factory(a_2 triggersProvider,
      a_2 serviceConfigurationProvider) {
    this.triggersProvider = triggersProvider;
    this.serviceConfigurationProvider = serviceConfigurationProvider;
  }

  @Override
  public CrashDetectionStatusImpl get() {
    // The providers are read at each call, so a new instance gets whatever they return at that
    // moment.
    return newInstance((CrashSettingsTriggers) triggersProvider.get(),
        (ServiceConfiguration) serviceConfigurationProvider.get());
  }

  public static CrashDetectionStatusImpl_Factory create(a_2 triggersProvider,
      a_2 serviceConfigurationProvider) {
    return new CrashDetectionStatusImpl_Factory(triggersProvider, serviceConfigurationProvider);
  }

  public static CrashDetectionStatusImpl newInstance(CrashSettingsTriggers triggers,
      ServiceConfiguration serviceConfiguration) {
    return new CrashDetectionStatusImpl(triggers, serviceConfiguration);
  }
}
