/*
 * Builds FetchFamilySharingUserUseCase instances for Dagger: the provider given to create or the
 * constructor is kept, and each get call asks it for a FamliySharingSDKService and passes that to
 * newInstance, which calls the use case constructor.
 */
package com.talvario.drivewell.features.familysharing.domain;

import com.talvario.drivewell.features.familysharing.data.service.FamliySharingSDKService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchFamilySharingUserUseCase_Factory implements Factory<FetchFamilySharingUserUseCase> {
  private final Provider<FamliySharingSDKService> familySharingServiceProvider;

  public FetchFamilySharingUserUseCase_Factory(
      Provider<FamliySharingSDKService> familySharingServiceProvider) {
    this.familySharingServiceProvider = familySharingServiceProvider;
  }

  @Override
  public FetchFamilySharingUserUseCase get() {
    // The provider is asked again on every get, so whether the service instance is shared depends
    // on that provider's scope.
    return newInstance(familySharingServiceProvider.get());
  }

  public static FetchFamilySharingUserUseCase_Factory create(
      Provider<FamliySharingSDKService> familySharingServiceProvider) {
    return new FetchFamilySharingUserUseCase_Factory(familySharingServiceProvider);
  }

  public static FetchFamilySharingUserUseCase newInstance(
      FamliySharingSDKService familySharingService) {
    return new FetchFamilySharingUserUseCase(familySharingService);
  }
}
