/*
 * Creates StreaksViewModel objects. Each get call takes a FetchStreaksUseCase from the stored
 * provider and hands it to newInstance, so every view model receives the use case the provider
 * returns at that time.
 */
package com.talvario.drivewell.features.streaks.ui.details;

import com.talvario.drivewell.features.streaks.domain.FetchStreaksUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreaksViewModel_Factory implements Factory {
  private final Provider fetchStreaksUseCaseProvider;

  public StreaksViewModel_Factory(Provider fetchStreaksUseCaseProvider) {
    this.fetchStreaksUseCaseProvider = fetchStreaksUseCaseProvider;
  }

  @Override
  public StreaksViewModel get() {
    // The untyped provider result is cast here, so a provider of the wrong type fails at this line
    // with ClassCastException.
    return newInstance((FetchStreaksUseCase) fetchStreaksUseCaseProvider.get());
  }

  public static StreaksViewModel_Factory create(
      Provider fetchStreaksUseCaseProvider) {
    return new StreaksViewModel_Factory(fetchStreaksUseCaseProvider);
  }

  public static StreaksViewModel newInstance(FetchStreaksUseCase fetchStreaksUseCase) {
    return new StreaksViewModel(fetchStreaksUseCase);
  }
}
