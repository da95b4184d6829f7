/*
 * Builds PhoneNumberCollectionServiceImpl instances for Dagger. get() takes an ApiService from the
 * held provider and passes it to newInstance, the static method that invokes the constructor.
 * create builds the factory from that provider.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import com.talvario.drivewell.common.data.service.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PhoneNumberCollectionServiceImpl_Factory implements Factory {
  private final Provider<ApiService> apiServiceProvider;

  public PhoneNumberCollectionServiceImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PhoneNumberCollectionServiceImpl get() {
    // The provider is queried on every call, and each call returns a new service object.
    return newInstance(apiServiceProvider.get());
  }

  public static PhoneNumberCollectionServiceImpl_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new PhoneNumberCollectionServiceImpl_Factory(apiServiceProvider);
  }

  public static PhoneNumberCollectionServiceImpl newInstance(ApiService apiService) {
    return new PhoneNumberCollectionServiceImpl(apiService);
  }
}
