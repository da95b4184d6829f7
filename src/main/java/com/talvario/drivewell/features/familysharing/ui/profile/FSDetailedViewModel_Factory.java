/*
 * Builds FSDetailedViewModel for dependency injection. The factory holds a Provider of
 * FetchFamilySharingUserUseCase. Each get() pulls a use case from that provider and hands it to
 * newInstance, which calls the view-model constructor. create() wraps a provider in a factory, and
 * newInstance can be called directly when a use case is already at hand.
 */
package com.talvario.drivewell.features.familysharing.ui.profile;

import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FSDetailedViewModel_Factory implements Factory<FSDetailedViewModel> {
  private final Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider;

  public FSDetailedViewModel_Factory(
      Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider) {
    this.fetchFSharingUseCaseProvider = fetchFSharingUseCaseProvider;
  }

  @Override
  public FSDetailedViewModel get() {
    // Each call builds a new view model; whether the use case instance is shared depends on the
    // provider.
    return newInstance(fetchFSharingUseCaseProvider.get());
  }

  public static FSDetailedViewModel_Factory create(
      Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider) {
    return new FSDetailedViewModel_Factory(fetchFSharingUseCaseProvider);
  }

  public static FSDetailedViewModel newInstance(FetchFamilySharingUserUseCase fetchFSharingUseCase) {
    return new FSDetailedViewModel(fetchFSharingUseCase);
  }
}
