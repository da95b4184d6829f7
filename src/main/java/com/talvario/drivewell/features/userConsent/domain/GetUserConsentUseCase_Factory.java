package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import ec.a_2;

import pb.c_2;

/**
 * Keeps no use case of its own; every get() asks the repository provider again and builds a new
 * GetUserConsentUseCase.
 */
public final class GetUserConsentUseCase_Factory implements c_2<GetUserConsentUseCase> {
  private final a_2<ConsentRepository> userConsentRepositoryProvider;

  public GetUserConsentUseCase_Factory(a_2<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public GetUserConsentUseCase get() {
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static GetUserConsentUseCase_Factory create(
      a_2<ConsentRepository> userConsentRepositoryProvider) {
    return new GetUserConsentUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Builds from a repository the caller already holds, so the provider is not consulted.
   */
  public static GetUserConsentUseCase newInstance(ConsentRepository userConsentRepository) {
    return new GetUserConsentUseCase(userConsentRepository);
  }
}
