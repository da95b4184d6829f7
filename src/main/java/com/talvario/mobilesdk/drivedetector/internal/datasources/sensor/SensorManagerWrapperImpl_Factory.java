/*
 * Builds SensorManagerWrapperImpl for Dagger from three Providers: the platform SensorManager, a
 * HandlerProvider and a ConfigurationSnapshot. get() reads each Provider once per call, casts the
 * results and passes them through newInstance to the constructor in that order.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor;

import android.hardware.SensorManager;

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.util.HandlerProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class SensorManagerWrapperImpl_Factory implements Factory {
  private final Provider sensorManagerProvider;

  private final Provider handlerProvider;

  private final Provider configurationSnapshotProvider;

  public SensorManagerWrapperImpl_Factory(Provider sensorManagerProvider,
      Provider handlerProvider,
      Provider configurationSnapshotProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.handlerProvider = handlerProvider;
    this.configurationSnapshotProvider = configurationSnapshotProvider;
  }

  @Override
  public SensorManagerWrapperImpl get() {
    // No instance is cached here, so repeated get() calls yield separate wrappers. Any sharing of
    // the SensorManager or handler comes from the Providers themselves.
    return newInstance((SensorManager) sensorManagerProvider.get(), (HandlerProvider) handlerProvider.get(), (ConfigurationSnapshot) configurationSnapshotProvider.get());
  }

  public static SensorManagerWrapperImpl_Factory create(
      Provider sensorManagerProvider, Provider handlerProvider,
      Provider configurationSnapshotProvider) {
    return new SensorManagerWrapperImpl_Factory(sensorManagerProvider, handlerProvider, configurationSnapshotProvider);
  }

  /**
   * Lets callers build the wrapper from ready values, with no Provider involved.
   */
  public static SensorManagerWrapperImpl newInstance(SensorManager sensorManager,
      HandlerProvider handlerProvider, ConfigurationSnapshot configurationSnapshot) {
    return new SensorManagerWrapperImpl(sensorManager, handlerProvider, configurationSnapshot);
  }
}
