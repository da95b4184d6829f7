package com.talvario.sdk;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;

/**
 * Builds a new BatteryMonitor on each get() from whatever monitorProvider yields.
 */
public final class BatteryMonitor_Factory implements pb.c_2 {
  private final ec.a_2 monitorProvider;

  public BatteryMonitor_Factory(ec.a_2 monitorProvider) {
    this.monitorProvider = monitorProvider;
  }

  @Override
  public BatteryMonitor get() {
    // The cast throws ClassCastException if the provider yields anything but a
    // BatteryMonitorInterface.
    return newInstance((BatteryMonitorInterface) monitorProvider.get());
  }

  public static BatteryMonitor_Factory create(ec.a_2 monitorProvider) {
    return new BatteryMonitor_Factory(monitorProvider);
  }

  public static BatteryMonitor newInstance(BatteryMonitorInterface monitor) {
    return new BatteryMonitor(monitor);
  }
}
