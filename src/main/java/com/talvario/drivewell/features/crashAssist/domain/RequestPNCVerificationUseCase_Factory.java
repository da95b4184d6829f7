/*
 * Creates RequestPNCVerificationUseCase instances from two providers, a DispatcherProvider and a
 * PhoneNumberCollectionService. get() reads both providers on each call, casts the values, and
 * passes them to newInstance, which calls the constructor.
 */
package com.talvario.drivewell.features.crashAssist.domain;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.service.PhoneNumberCollectionService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RequestPNCVerificationUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;

  private final Provider serviceProvider;

  public RequestPNCVerificationUseCase_Factory(Provider dispatcherProvider,
      Provider serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RequestPNCVerificationUseCase get() {
    // Dispatcher first, service second, matching newInstance. The raw Provider fields mean a
    // mismatch shows only as a ClassCastException at run time.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (PhoneNumberCollectionService) serviceProvider.get());
  }

  public static RequestPNCVerificationUseCase_Factory create(
      Provider dispatcherProvider,
      Provider serviceProvider) {
    return new RequestPNCVerificationUseCase_Factory(dispatcherProvider, serviceProvider);
  }

  public static RequestPNCVerificationUseCase newInstance(DispatcherProvider dispatcherProvider,
      PhoneNumberCollectionService service) {
    return new RequestPNCVerificationUseCase(dispatcherProvider, service);
  }
}
