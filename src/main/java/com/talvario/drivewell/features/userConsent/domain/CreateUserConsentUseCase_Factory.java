/*
 * Dagger factory for CreateUserConsentUseCase: each get asks the stored provider for a
 * ConsentRepository and passes it to newInstance, which constructs a fresh use case.
 */
package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CreateUserConsentUseCase_Factory implements Factory<CreateUserConsentUseCase> {
  private final Provider<ConsentRepository> userConsentRepositoryProvider;

  public CreateUserConsentUseCase_Factory(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public CreateUserConsentUseCase get() {
    // No caching here: each get calls the provider again and wraps whatever repository it returns
    // in a new use case.
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static CreateUserConsentUseCase_Factory create(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    return new CreateUserConsentUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Builds the use case directly, without any provider.
   */
  public static CreateUserConsentUseCase newInstance(ConsentRepository userConsentRepository) {
    return new CreateUserConsentUseCase(userConsentRepository);
  }
}
