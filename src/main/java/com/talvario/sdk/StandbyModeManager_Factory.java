package com.talvario.sdk;

import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;

import ec.a_2;

import pb.c_2;

/**
 * Asks the provider for the manager interface on every get() and wraps it in a new
 * StandbyModeManager, so instances are never reused.
 */
public final class StandbyModeManager_Factory implements c_2 {
  private final a_2 provider;

  public StandbyModeManager_Factory(a_2 provider) {
    this.provider = provider;
  }

  public static StandbyModeManager_Factory create(a_2 provider) {
    return new StandbyModeManager_Factory(provider);
  }

  public static StandbyModeManager newInstance(StandbyModeManagerInterface manager) {
    return new StandbyModeManager(manager);
  }

  @Override
  public StandbyModeManager get() {
    return newInstance((StandbyModeManagerInterface) provider.get());
  }
}
