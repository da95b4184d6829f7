/*
 * Creates GetTagPropertiesUseCase for Dagger from an AlertCardRepository provider. It fetches the
 * repository on every get and passes it to the use case constructor.
 */
package com.talvario.drivewell.features.alertCards.domain;

import com.talvario.drivewell.features.alertCards.data.repository.AlertCardRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetTagPropertiesUseCase_Factory implements Factory<GetTagPropertiesUseCase> {
  private final Provider<AlertCardRepository> alertCardRepositoryProvider;

  public GetTagPropertiesUseCase_Factory(
      Provider<AlertCardRepository> alertCardRepositoryProvider) {
    this.alertCardRepositoryProvider = alertCardRepositoryProvider;
  }

  @Override
  public GetTagPropertiesUseCase get() {
    return newInstance(alertCardRepositoryProvider.get());
  }

  public static GetTagPropertiesUseCase_Factory create(
      Provider<AlertCardRepository> alertCardRepositoryProvider) {
    return new GetTagPropertiesUseCase_Factory(alertCardRepositoryProvider);
  }

  /**
   * Static path for when the repository is already resolved. It calls the constructor directly
   * without going through any provider.
   */
  public static GetTagPropertiesUseCase newInstance(AlertCardRepository alertCardRepository) {
    return new GetTagPropertiesUseCase(alertCardRepository);
  }
}
