/*
 * Builds HealthCheckImpl from a ConfigurationSnapshot, querying the stored provider on each get()
 * call, so every call constructs a new HealthCheckImpl.
 */
package com.talvario.mobilesdk.drivedetector.internal.healthcheck;

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class HealthCheckImpl_Factory implements Factory {
  private final Provider configProvider;

  public HealthCheckImpl_Factory(Provider configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public HealthCheckImpl get() {
    return newInstance((ConfigurationSnapshot) configProvider.get());
  }

  public static HealthCheckImpl_Factory create(Provider configProvider) {
    return new HealthCheckImpl_Factory(configProvider);
  }

  /**
   * get() uses this, and it can also be called directly when a snapshot is already available.
   */
  public static HealthCheckImpl newInstance(ConfigurationSnapshot config) {
    return new HealthCheckImpl(config);
  }
}
