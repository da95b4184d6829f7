/*
 * Builds DriveDetectorControllerImpl for Dagger from seven providers: configuration, a
 * UaaRepository, a RecordingEligibilityRepository, three SelectedDriveDetector values and an
 * AnomalyListenerAccessor. The constructor and create only keep the providers, and get() resolves
 * all seven in declaration order and constructs a new controller each time. The three detector
 * slots share one type, so the compiler cannot catch them being passed in the wrong order.
 */
package com.talvario.sdk.internal.udd.selector;

import com.talvario.sdk.AnomalyListenerAccessor;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository;
import com.talvario.sdk.internal.uaa.UaaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DriveDetectorControllerImpl_Factory implements Factory {
  private final Provider configurationProvider;

  private final Provider repositoryProvider;

  private final Provider eligibilityRepositoryProvider;

  /**
   * The primary, secondary and tertiary detector providers are told apart only by position, so
   * each slot must stay bound to the detector meant for it.
   */
  private final Provider primaryDetectorProvider;

  private final Provider secondaryDetectorProvider;

  private final Provider tertiaryDetectorProvider;

  private final Provider anomalyListenerAccessorProvider;

  public DriveDetectorControllerImpl_Factory(Provider configurationProvider,
      Provider repositoryProvider, Provider eligibilityRepositoryProvider,
      Provider primaryDetectorProvider, Provider secondaryDetectorProvider,
      Provider tertiaryDetectorProvider, Provider anomalyListenerAccessorProvider) {
    this.configurationProvider = configurationProvider;
    this.repositoryProvider = repositoryProvider;
    this.eligibilityRepositoryProvider = eligibilityRepositoryProvider;
    this.primaryDetectorProvider = primaryDetectorProvider;
    this.secondaryDetectorProvider = secondaryDetectorProvider;
    this.tertiaryDetectorProvider = tertiaryDetectorProvider;
    this.anomalyListenerAccessorProvider = anomalyListenerAccessorProvider;
  }

  public static DriveDetectorControllerImpl_Factory create(Provider configurationProvider,
      Provider repositoryProvider, Provider eligibilityRepositoryProvider,
      Provider primaryDetectorProvider, Provider secondaryDetectorProvider,
      Provider tertiaryDetectorProvider, Provider anomalyListenerAccessorProvider) {
    // The argument order here matches the constructor's; a swap among the three detector providers
    // would still compile and would hand the controller its detectors in the wrong roles.
    return new DriveDetectorControllerImpl_Factory(configurationProvider, repositoryProvider, eligibilityRepositoryProvider, primaryDetectorProvider, secondaryDetectorProvider, tertiaryDetectorProvider, anomalyListenerAccessorProvider);
  }

  public static DriveDetectorControllerImpl newInstance(SdkConfiguration configuration,
      UaaRepository repository, RecordingEligibilityRepository eligibilityRepository,
      SelectedDriveDetector primaryDetector, SelectedDriveDetector secondaryDetector,
      SelectedDriveDetector tertiaryDetector, AnomalyListenerAccessor anomalyListenerAccessor) {
    return new DriveDetectorControllerImpl(configuration, repository, eligibilityRepository, primaryDetector, secondaryDetector, tertiaryDetector, anomalyListenerAccessor);
  }

  @Override
  public DriveDetectorControllerImpl get() {
    // The casts check each resolved value at run time. A mismatched binding among the non-detector
    // providers throws ClassCastException, but a swap among the detector providers passes every
    // cast.
    return newInstance((SdkConfiguration) configurationProvider.get(), (UaaRepository) repositoryProvider.get(), (RecordingEligibilityRepository) eligibilityRepositoryProvider.get(), (SelectedDriveDetector) primaryDetectorProvider.get(), (SelectedDriveDetector) secondaryDetectorProvider.get(), (SelectedDriveDetector) tertiaryDetectorProvider.get(), (AnomalyListenerAccessor) anomalyListenerAccessorProvider.get());
  }
}
