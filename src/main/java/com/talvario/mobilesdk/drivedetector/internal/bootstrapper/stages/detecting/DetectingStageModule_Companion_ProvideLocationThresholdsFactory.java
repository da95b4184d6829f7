package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting;

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
/**
 * Supplies the LocationThresholds that the module companion derives from a ConfigurationSnapshot.
 */
public final class DetectingStageModule_Companion_ProvideLocationThresholdsFactory implements Factory<LocationThresholds> {
  private final Provider<ConfigurationSnapshot> configProvider;

  public DetectingStageModule_Companion_ProvideLocationThresholdsFactory(
      Provider<ConfigurationSnapshot> configProvider) {
    this.configProvider = configProvider;
  }

  /**
   * Reads the snapshot from its Provider again on each call, so the thresholds follow whichever
   * snapshot that yields at the time.
   */
  @Override
  public LocationThresholds get() {
    return provideLocationThresholds(configProvider.get());
  }

  public static DetectingStageModule_Companion_ProvideLocationThresholdsFactory create(
      Provider<ConfigurationSnapshot> configProvider) {
    return new DetectingStageModule_Companion_ProvideLocationThresholdsFactory(configProvider);
  }

  /**
   * Delegates to the module companion, runs the result through Preconditions.checkNotNullFromProvides, and returns that same object
   * unchanged.
   */
  public static LocationThresholds provideLocationThresholds(ConfigurationSnapshot config) {
    LocationThresholds thresholds = DetectingStageModule.Companion.provideLocationThresholds(config);
    Preconditions.checkNotNullFromProvides(thresholds);
    return thresholds;
  }
}
