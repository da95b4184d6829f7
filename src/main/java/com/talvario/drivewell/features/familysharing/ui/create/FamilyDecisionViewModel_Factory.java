/*
 * Supplies FamilyDecisionViewModel instances for Dagger: it keeps a provider of
 * FetchFamilySharingUserUseCase, and get resolves that provider and hands the use case to
 * newInstance, which runs the view model constructor. The static create and newInstance let
 * callers build the factory or the view model without an existing factory.
 */
package com.talvario.drivewell.features.familysharing.ui.create;

import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FamilyDecisionViewModel_Factory implements Factory<FamilyDecisionViewModel> {
  private final Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider;

  public FamilyDecisionViewModel_Factory(
      Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider) {
    this.fetchFSharingUseCaseProvider = fetchFSharingUseCaseProvider;
  }

  @Override
  public FamilyDecisionViewModel get() {
    return newInstance(fetchFSharingUseCaseProvider.get());
  }

  public static FamilyDecisionViewModel_Factory create(
      Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider) {
    return new FamilyDecisionViewModel_Factory(fetchFSharingUseCaseProvider);
  }

  public static FamilyDecisionViewModel newInstance(
      FetchFamilySharingUserUseCase fetchFSharingUseCase) {
    return new FamilyDecisionViewModel(fetchFSharingUseCase);
  }
}
