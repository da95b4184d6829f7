package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import ec.a_2;

import pb.c_2;

/**
 * Keeps no use case of its own; every get() asks the repository provider again and builds a new
 * CreateUserConsentUseCase.
 */
public final class CreateUserConsentUseCase_Factory implements c_2<CreateUserConsentUseCase> {
  private final a_2<ConsentRepository> userConsentRepositoryProvider;

  public CreateUserConsentUseCase_Factory(
      a_2<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public CreateUserConsentUseCase get() {
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static CreateUserConsentUseCase_Factory create(
      a_2<ConsentRepository> userConsentRepositoryProvider) {
    return new CreateUserConsentUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Builds from a repository the caller already holds, so the provider is not consulted.
   */
  public static CreateUserConsentUseCase newInstance(ConsentRepository userConsentRepository) {
    return new CreateUserConsentUseCase(userConsentRepository);
  }
}
