/*
 * Builds FetchStreaksUseCase objects for Dagger. Each get call takes a StreaksService from the
 * stored provider and passes it to newInstance, so every use case wraps whatever instance the
 * provider yields at that moment.
 */
package com.talvario.drivewell.features.streaks.domain;

import com.talvario.drivewell.features.streaks.data.StreaksService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchStreaksUseCase_Factory implements Factory {
  private final Provider streaksServiceProvider;

  public FetchStreaksUseCase_Factory(Provider streaksServiceProvider) {
    this.streaksServiceProvider = streaksServiceProvider;
  }

  @Override
  public FetchStreaksUseCase get() {
    // The provider is an untyped Provider, so this cast throws ClassCastException if it yields
    // anything other than a StreaksService.
    return newInstance((StreaksService) streaksServiceProvider.get());
  }

  public static FetchStreaksUseCase_Factory create(
      Provider streaksServiceProvider) {
    return new FetchStreaksUseCase_Factory(streaksServiceProvider);
  }

  public static FetchStreaksUseCase newInstance(StreaksService streaksService) {
    return new FetchStreaksUseCase(streaksService);
  }
}
