/*
 * Creates a LegacyDriveDetector from a single DwDriveDetectionTriggers provider, which is resolved
 * inside get(), so each call yields a new detector.
 */
package com.talvario.sdk.internal.udd.selector;

import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggers;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LegacyDriveDetector_Factory implements Factory {
  private final Provider triggersProvider;

  public LegacyDriveDetector_Factory(Provider triggersProvider) {
    this.triggersProvider = triggersProvider;
  }

  public static LegacyDriveDetector_Factory create(Provider triggersProvider) {
    return new LegacyDriveDetector_Factory(triggersProvider);
  }

  public static LegacyDriveDetector newInstance(DwDriveDetectionTriggers triggers) {
    return new LegacyDriveDetector(triggers);
  }

  @Override
  public LegacyDriveDetector get() {
    // A provider bound to another type fails this cast with ClassCastException.
    return newInstance((DwDriveDetectionTriggers) triggersProvider.get());
  }
}
