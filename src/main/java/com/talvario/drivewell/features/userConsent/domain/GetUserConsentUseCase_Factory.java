/*
 * Dagger factory for GetUserConsentUseCase that turns a ConsentRepository provider into a new use
 * case on each get, through newInstance.
 */
package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetUserConsentUseCase_Factory implements Factory<GetUserConsentUseCase> {
  private final Provider<ConsentRepository> userConsentRepositoryProvider;

  public GetUserConsentUseCase_Factory(Provider<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public GetUserConsentUseCase get() {
    // The provider is invoked per get rather than once at construction, so no repository is built
    // until the first get.
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static GetUserConsentUseCase_Factory create(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    return new GetUserConsentUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Direct constructor path taking an existing repository instead of a provider.
   */
  public static GetUserConsentUseCase newInstance(ConsentRepository userConsentRepository) {
    return new GetUserConsentUseCase(userConsentRepository);
  }
}
