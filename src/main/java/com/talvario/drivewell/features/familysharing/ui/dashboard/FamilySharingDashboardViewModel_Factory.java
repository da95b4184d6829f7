/*
 * Creates FamilySharingDashboardViewModel instances for Dagger from two providers, one for a
 * DataStore and one for FetchFamilySharingUserUseCase. get resolves both on each call, DataStore
 * first, and newInstance passes them in that order to the view model constructor; create and
 * newInstance are static so callers can build either the factory or the view model directly.
 */
package com.talvario.drivewell.features.familysharing.ui.dashboard;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FamilySharingDashboardViewModel_Factory implements Factory<FamilySharingDashboardViewModel> {
  private final Provider<DataStore> dataStoreProvider;

  private final Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider;

  public FamilySharingDashboardViewModel_Factory(
      Provider<DataStore> dataStoreProvider,
      Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.fetchFSharingUseCaseProvider = fetchFSharingUseCaseProvider;
  }

  @Override
  public FamilySharingDashboardViewModel get() {
    // The argument order must match the constructor: DataStore first, then the use case.
    return newInstance(dataStoreProvider.get(), fetchFSharingUseCaseProvider.get());
  }

  public static FamilySharingDashboardViewModel_Factory create(
      Provider<DataStore> dataStoreProvider,
      Provider<FetchFamilySharingUserUseCase> fetchFSharingUseCaseProvider) {
    return new FamilySharingDashboardViewModel_Factory(dataStoreProvider, fetchFSharingUseCaseProvider);
  }

  public static FamilySharingDashboardViewModel newInstance(DataStore dataStore,
      FetchFamilySharingUserUseCase fetchFSharingUseCase) {
    return new FamilySharingDashboardViewModel(dataStore, fetchFSharingUseCase);
  }
}
