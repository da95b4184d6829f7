/*
 * Dagger factory that builds a ConsentDataStoreUseCase: get pulls a ConsentRepository from the
 * held provider and hands it to newInstance, which calls the constructor directly.
 */
package com.talvario.drivewell.features.userConsent.domain;

import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConsentDataStoreUseCase_Factory implements Factory<ConsentDataStoreUseCase> {
  private final Provider<ConsentRepository> userConsentRepositoryProvider;

  public ConsentDataStoreUseCase_Factory(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
  }

  @Override
  public ConsentDataStoreUseCase get() {
    // The repository is fetched from the provider again on every get, and a new use case is built
    // each time; nothing is cached in this factory.
    return newInstance(userConsentRepositoryProvider.get());
  }

  public static ConsentDataStoreUseCase_Factory create(
      Provider<ConsentRepository> userConsentRepositoryProvider) {
    return new ConsentDataStoreUseCase_Factory(userConsentRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository.
   */
  public static ConsentDataStoreUseCase newInstance(ConsentRepository userConsentRepository) {
    return new ConsentDataStoreUseCase(userConsentRepository);
  }
}
