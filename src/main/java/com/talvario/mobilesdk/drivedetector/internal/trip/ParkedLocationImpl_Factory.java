/*
 * Supplies ParkedLocationImpl instances through the Dagger Factory interface, each built from a
 * single ConfigurationSnapshot that get() obtains from the provider and passes to the constructor
 * via newInstance.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip;

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ParkedLocationImpl_Factory implements Factory<ParkedLocationImpl> {
  private final Provider<ConfigurationSnapshot> configProvider;

  public ParkedLocationImpl_Factory(Provider<ConfigurationSnapshot> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ParkedLocationImpl get() {
    // The snapshot is fetched at call time, so each new instance receives whatever the binding
    // returns at that moment.
    return newInstance(configProvider.get());
  }

  public static ParkedLocationImpl_Factory create(
      Provider<ConfigurationSnapshot> configProvider) {
    return new ParkedLocationImpl_Factory(configProvider);
  }

  public static ParkedLocationImpl newInstance(ConfigurationSnapshot config) {
    return new ParkedLocationImpl(config);
  }
}
