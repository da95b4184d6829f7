/*
 * Dagger factory that builds WakelockRequesterImpl from the system PowerManager and a
 * ConfigurationSnapshot, in that order in create(), newInstance() and the constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakelock;

import android.os.PowerManager;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WakelockRequesterImpl_Factory implements Factory<WakelockRequesterImpl> {
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<ConfigurationSnapshot> configProvider;

  public WakelockRequesterImpl_Factory(Provider<PowerManager> powerManagerProvider,
      Provider<ConfigurationSnapshot> configProvider) {
    this.powerManagerProvider = powerManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public WakelockRequesterImpl get() {
    // Both providers are read on every get(), so the new instance receives whatever
    // ConfigurationSnapshot the provider returns at that call.
    return newInstance(powerManagerProvider.get(), configProvider.get());
  }

  public static WakelockRequesterImpl_Factory create(Provider<PowerManager> powerManagerProvider,
      Provider<ConfigurationSnapshot> configProvider) {
    return new WakelockRequesterImpl_Factory(powerManagerProvider, configProvider);
  }

  /**
   * Callers outside Dagger can pass both dependencies here directly, and the arguments must follow
   * the constructor's order.
   */
  public static WakelockRequesterImpl newInstance(PowerManager powerManager, ConfigurationSnapshot config) {
    return new WakelockRequesterImpl(powerManager, config);
  }
}
