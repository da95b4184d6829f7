package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting;

import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode;
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
/**
 * Supplies the SuspendedMode that the module companion derives from CmtDriveDetectorConfiguration.
 */
public final class DetectingStageModule_Companion_ProvideDrivePreventionFactory implements Factory<SuspendedMode> {
  private final Provider<CmtDriveDetectorConfiguration> configurationProvider;

  public DetectingStageModule_Companion_ProvideDrivePreventionFactory(
      Provider<CmtDriveDetectorConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  /**
   * Reads the configuration from its Provider again on each call and derives a fresh SuspendedMode from
   * it.
   */
  @Override
  public SuspendedMode get() {
    return provideDrivePrevention(configurationProvider.get());
  }

  public static DetectingStageModule_Companion_ProvideDrivePreventionFactory create(
      Provider<CmtDriveDetectorConfiguration> configurationProvider) {
    return new DetectingStageModule_Companion_ProvideDrivePreventionFactory(configurationProvider);
  }

  /**
   * Delegates to the module companion, runs the result through Preconditions.checkNotNullFromProvides, and returns that same result
   * unchanged.
   */
  public static SuspendedMode provideDrivePrevention(
      CmtDriveDetectorConfiguration configuration) {
    SuspendedMode mode = DetectingStageModule.Companion.provideDrivePrevention(configuration);
    Preconditions.checkNotNullFromProvides(mode);
    return mode;
  }
}
