/*
 * Supplies EmergencyContactsServiceImpl objects to Dagger. get() fetches an ApiService from the
 * stored provider and hands it to newInstance, which runs the constructor. create is the static
 * entry point for building the factory from a provider.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import com.talvario.drivewell.common.data.service.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EmergencyContactsServiceImpl_Factory implements Factory {
  private final Provider<ApiService> apiServiceProvider;

  public EmergencyContactsServiceImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public EmergencyContactsServiceImpl get() {
    // Nothing is cached here, so every get() call yields a new service instance.
    return newInstance(apiServiceProvider.get());
  }

  public static EmergencyContactsServiceImpl_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new EmergencyContactsServiceImpl_Factory(apiServiceProvider);
  }

  public static EmergencyContactsServiceImpl newInstance(ApiService apiService) {
    return new EmergencyContactsServiceImpl(apiService);
  }
}
