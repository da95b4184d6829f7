/*
 * Dagger factory that builds TimedWakelocksImpl around the system PowerManager, the Android
 * service through which wakelocks are created.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakelock;

import android.os.PowerManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimedWakelocksImpl_Factory implements Factory<TimedWakelocksImpl> {
  private final Provider<PowerManager> powerManagerProvider;

  public TimedWakelocksImpl_Factory(Provider<PowerManager> powerManagerProvider) {
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public TimedWakelocksImpl get() {
    // The PowerManager is resolved on each get(), and every call returns a separate
    // TimedWakelocksImpl, so two calls give two independent instances.
    return newInstance(powerManagerProvider.get());
  }

  public static TimedWakelocksImpl_Factory create(Provider<PowerManager> powerManagerProvider) {
    return new TimedWakelocksImpl_Factory(powerManagerProvider);
  }

  public static TimedWakelocksImpl newInstance(PowerManager powerManager) {
    return new TimedWakelocksImpl(powerManager);
  }
}
