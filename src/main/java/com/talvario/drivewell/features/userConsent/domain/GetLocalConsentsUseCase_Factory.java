/*
 * Dagger factory for GetLocalConsentsUseCase: get resolves one ConsentRepository from the provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetLocalConsentsUseCase_Factory implements Factory<GetLocalConsentsUseCase> {
  private final Provider<ConsentRepository> userConsentRepositoryProvider;

  public GetLocalConsentsUseCase_Factory(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public GetLocalConsentsUseCase get() {
    // Each call resolves the provider anew and returns a distinct use case, so callers should not
    // expect identity between two gets.
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static GetLocalConsentsUseCase_Factory create(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    return new GetLocalConsentsUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a ConsentRepository.
   */
  public static GetLocalConsentsUseCase newInstance(ConsentRepository userConsentRepository) {
    return new GetLocalConsentsUseCase(userConsentRepository);
  }
}
