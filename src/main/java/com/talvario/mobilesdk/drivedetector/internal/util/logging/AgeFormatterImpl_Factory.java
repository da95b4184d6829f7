/*
 * Dagger factory that builds AgeFormatterImpl from a TimeProvider, the interface over the device
 * clocks.
 */
package com.talvario.mobilesdk.drivedetector.internal.util.logging;

import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AgeFormatterImpl_Factory implements Factory<AgeFormatterImpl> {
  private final Provider<TimeProvider> timeProvider;

  public AgeFormatterImpl_Factory(Provider<TimeProvider> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public AgeFormatterImpl get() {
    // The TimeProvider is fetched at every get(), so each formatter receives whatever instance the
    // provider returns at that moment, and each call makes a new formatter.
    return newInstance(timeProvider.get());
  }

  public static AgeFormatterImpl_Factory create(Provider<TimeProvider> timeProvider) {
    return new AgeFormatterImpl_Factory(timeProvider);
  }

  public static AgeFormatterImpl newInstance(TimeProvider timeProvider) {
    return new AgeFormatterImpl(timeProvider);
  }
}
