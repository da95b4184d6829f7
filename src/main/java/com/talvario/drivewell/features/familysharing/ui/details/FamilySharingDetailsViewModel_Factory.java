/*
 * Produces FamilySharingDetailsViewModel instances for Dagger from a single
 * FetchFamilySharingUserUseCase provider: get resolves the provider and passes the use case
 * through newInstance to the view model constructor, while the static create wraps a provider in a
 * new factory.
 */
package com.talvario.drivewell.features.familysharing.ui.details;

import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FamilySharingDetailsViewModel_Factory implements Factory<FamilySharingDetailsViewModel> {
  private final Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider;

  public FamilySharingDetailsViewModel_Factory(
      Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider) {
    this.fetchFSharingUseCaseProvider = fetchFSharingUseCaseProvider;
  }

  @Override
  public FamilySharingDetailsViewModel get() {
    // The provider is queried on every get, so each call yields a new view model around whatever
    // use case the provider returns.
    return newInstance(fetchFSharingUseCaseProvider.get());
  }

  public static FamilySharingDetailsViewModel_Factory create(
      Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider) {
    return new FamilySharingDetailsViewModel_Factory(fetchFSharingUseCaseProvider);
  }

  public static FamilySharingDetailsViewModel newInstance(
      FetchFamilySharingUserUseCase fetchFSharingUseCase) {
    return new FamilySharingDetailsViewModel(fetchFSharingUseCase);
  }
}
