/*
 * Dagger factory that builds a BatteryMonitorImpl from three raw providers, supplying the Context,
 * the device-events manager and the internal configuration. get() reads each provider once per
 * call and casts the results. It then passes them to newInstance, which calls the constructor
 * directly, so every get() yields a new monitor. create() only wraps the providers.
 */
package com.talvario.sdk.internal.battery;

import android.content.Context;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BatteryMonitorImpl_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider deviceEventsManagerProvider;

  private final Provider configurationProvider;

  public BatteryMonitorImpl_Factory(Provider contextProvider,
      Provider deviceEventsManagerProvider,
      Provider configurationProvider) {
    this.contextProvider = contextProvider;
    this.deviceEventsManagerProvider = deviceEventsManagerProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public BatteryMonitorImpl get() {
    // Provider values are cast in constructor-argument order, and a binding of the wrong type
    // throws ClassCastException here.
    return newInstance((Context) contextProvider.get(), (DeviceEventsManagerInterface) deviceEventsManagerProvider.get(), (InternalConfiguration) configurationProvider.get());
  }

  public static BatteryMonitorImpl_Factory create(Provider contextProvider,
      Provider deviceEventsManagerProvider,
      Provider configurationProvider) {
    return new BatteryMonitorImpl_Factory(contextProvider, deviceEventsManagerProvider, configurationProvider);
  }

  /**
   * Any Context may be passed, since the constructor keeps only its application context.
   */
  public static BatteryMonitorImpl newInstance(Context appContext,
      DeviceEventsManagerInterface deviceEventsManager, InternalConfiguration configuration) {
    return new BatteryMonitorImpl(appContext, deviceEventsManager, configuration);
  }
}
