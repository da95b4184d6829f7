/*
 * Dagger factory for UpdateUserConsentUseCase: get fetches a ConsentRepository from the stored
 * provider and newInstance wraps it in a new use case.
 */
package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateUserConsentUseCase_Factory implements Factory<UpdateUserConsentUseCase> {
  private final Provider<ConsentRepository> userConsentRepositoryProvider;

  public UpdateUserConsentUseCase_Factory(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public UpdateUserConsentUseCase get() {
    // The repository is resolved lazily here, at each get, not when create stores the provider.
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static UpdateUserConsentUseCase_Factory create(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    return new UpdateUserConsentUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Static constructor path for callers holding the repository itself.
   */
  public static UpdateUserConsentUseCase newInstance(ConsentRepository userConsentRepository) {
    return new UpdateUserConsentUseCase(userConsentRepository);
  }
}
