package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import ec.a_2;

import pb.c_2;

/**
 * Keeps no use case of its own; every get() asks the repository provider again and builds a new
 * ConsentDataStoreUseCase.
 */
public final class ConsentDataStoreUseCase_Factory implements c_2<ConsentDataStoreUseCase> {
  private final a_2<ConsentRepository> userConsentRepositoryProvider;

  public ConsentDataStoreUseCase_Factory(
      a_2<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public ConsentDataStoreUseCase get() {
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static ConsentDataStoreUseCase_Factory create(
      a_2<ConsentRepository> userConsentRepositoryProvider) {
    return new ConsentDataStoreUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Builds from a repository the caller already holds, so the provider is not consulted.
   */
  public static ConsentDataStoreUseCase newInstance(ConsentRepository userConsentRepository) {
    return new ConsentDataStoreUseCase(userConsentRepository);
  }
}
