package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import ec.a_2;

import pb.c_2;

/**
 * Keeps no use case of its own; every get() asks the repository provider again and builds a new
 * UpdateUserConsentUseCase.
 */
public final class UpdateUserConsentUseCase_Factory implements c_2<UpdateUserConsentUseCase> {
  private final a_2<ConsentRepository> userConsentRepositoryProvider;

  public UpdateUserConsentUseCase_Factory(
      a_2<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public UpdateUserConsentUseCase get() {
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static UpdateUserConsentUseCase_Factory create(
      a_2<ConsentRepository> userConsentRepositoryProvider) {
    return new UpdateUserConsentUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Builds from a repository the caller already holds, so the provider is not consulted.
   */
  public static UpdateUserConsentUseCase newInstance(ConsentRepository userConsentRepository) {
    return new UpdateUserConsentUseCase(userConsentRepository);
  }
}
