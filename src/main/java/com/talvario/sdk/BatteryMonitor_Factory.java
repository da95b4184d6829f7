/*
 * Dagger factory that builds a BatteryMonitor around whatever BatteryMonitorInterface its provider
 * yields. It queries the provider on every get(), so each call returns a new wrapper.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;

public final class BatteryMonitor_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider monitorProvider;

  public BatteryMonitor_Factory(javax.inject.Provider monitorProvider) {
    this.monitorProvider = monitorProvider;
  }

  @Override
  public BatteryMonitor get() {
    // The provider is untyped, so a value that is not a BatteryMonitorInterface fails here with
    // ClassCastException.
    return newInstance((BatteryMonitorInterface) monitorProvider.get());
  }

  public static BatteryMonitor_Factory create(javax.inject.Provider monitorProvider) {
    return new BatteryMonitor_Factory(monitorProvider);
  }

  public static BatteryMonitor newInstance(BatteryMonitorInterface monitor) {
    return new BatteryMonitor(monitor);
  }
}
