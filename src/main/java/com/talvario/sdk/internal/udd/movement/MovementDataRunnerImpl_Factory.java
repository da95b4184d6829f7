/*
 * Supplies MovementDataRunnerImpl instances to Dagger by resolving four providers, for a
 * DriveDetector, an ImpactCoordinator, a RecordingCoordinator and a MovementReporter, and passing
 * their values to the constructor. The constructor and create only store the providers, so nothing
 * is resolved until get() runs, and each get() call builds a new runner.
 */
package com.talvario.sdk.internal.udd.movement;

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector;
import com.talvario.sdk.internal.coordinate.ImpactCoordinator;
import com.talvario.sdk.internal.coordinate.RecordingCoordinator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MovementDataRunnerImpl_Factory implements Factory {
  private final Provider detectorProvider;

  private final Provider impactCoordinatorProvider;

  private final Provider recordingCoordinatorProvider;

  private final Provider reporterProvider;

  public MovementDataRunnerImpl_Factory(Provider detectorProvider,
      Provider impactCoordinatorProvider, Provider recordingCoordinatorProvider,
      Provider reporterProvider) {
    this.detectorProvider = detectorProvider;
    this.impactCoordinatorProvider = impactCoordinatorProvider;
    this.recordingCoordinatorProvider = recordingCoordinatorProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MovementDataRunnerImpl_Factory create(Provider detectorProvider,
      Provider impactCoordinatorProvider, Provider recordingCoordinatorProvider,
      Provider reporterProvider) {
    return new MovementDataRunnerImpl_Factory(detectorProvider, impactCoordinatorProvider, recordingCoordinatorProvider, reporterProvider);
  }

  /**
   * Direct construction that skips the providers; the arguments must follow the constructor's
   * order of detector, impact coordinator, recording coordinator and reporter.
   */
  public static MovementDataRunnerImpl newInstance(DriveDetector detector,
      ImpactCoordinator impactCoordinator, RecordingCoordinator recordingCoordinator,
      MovementReporter reporter) {
    return new MovementDataRunnerImpl(detector, impactCoordinator, recordingCoordinator, reporter);
  }

  @Override
  public MovementDataRunnerImpl get() {
    // The providers are resolved left to right on every call, and a provider bound to the wrong
    // type shows up as a ClassCastException here.
    return newInstance((DriveDetector) detectorProvider.get(), (ImpactCoordinator) impactCoordinatorProvider.get(), (RecordingCoordinator) recordingCoordinatorProvider.get(), (MovementReporter) reporterProvider.get());
  }
}
