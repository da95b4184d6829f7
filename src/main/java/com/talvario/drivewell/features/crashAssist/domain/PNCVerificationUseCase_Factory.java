/*
 * Assembles PNCVerificationUseCase instances from four providers: a DispatcherProvider, a
 * PhoneNumberCollectionService, a ProfileManager and a CrashAssistSettingsService. The providers
 * are stored at construction. Every get() pulls one value from each of them, casts it, and hands
 * the four values to newInstance in constructor order. newInstance alone calls the use case
 * constructor, and it can also be used directly with ready values.
 */
package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.crashAssist.data.service.PhoneNumberCollectionService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PNCVerificationUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;

  /**
   * Despite its generic name, this field supplies the PhoneNumberCollectionService, as the cast in
   * get() shows. RequestPNCVerificationUseCase_Factory uses the same name for the same service.
   */
  private final Provider serviceProvider;

  private final Provider profileManagerProvider;

  private final Provider crashAssistSettingsServiceProvider;

  public PNCVerificationUseCase_Factory(Provider dispatcherProvider,
      Provider serviceProvider,
      Provider profileManagerProvider,
      Provider crashAssistSettingsServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
  }

  @Override
  public PNCVerificationUseCase get() {
    // All four fields are raw Provider types, so the order here must match newInstance by hand. A
    // swapped pair compiles and only fails at run time on a cast.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (PhoneNumberCollectionService) serviceProvider.get(), (ProfileManager) profileManagerProvider.get(), (CrashAssistSettingsService) crashAssistSettingsServiceProvider.get());
  }

  public static PNCVerificationUseCase_Factory create(
      Provider dispatcherProvider,
      Provider serviceProvider,
      Provider profileManagerProvider,
      Provider crashAssistSettingsServiceProvider) {
    return new PNCVerificationUseCase_Factory(dispatcherProvider, serviceProvider, profileManagerProvider, crashAssistSettingsServiceProvider);
  }

  public static PNCVerificationUseCase newInstance(DispatcherProvider dispatcherProvider,
      PhoneNumberCollectionService service, ProfileManager profileManager,
      CrashAssistSettingsService crashAssistSettingsService) {
    return new PNCVerificationUseCase(dispatcherProvider, service, profileManager, crashAssistSettingsService);
  }
}
