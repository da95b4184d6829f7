/*
 * Builds TrendsViewModel instances for Dagger. Each get pulls an ITrendsService from the held
 * provider and passes it to the constructor through newInstance. This factory caches nothing, so
 * any sharing of the service or view model comes from the provider.
 */
package com.talvario.drivewell.features.trends.domain;

import com.talvario.drivewell.features.trends.data.service.ITrendsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TrendsViewModel_Factory implements Factory<TrendsViewModel> {
  private final Provider<ITrendsService> trendsServiceProvider;

  public TrendsViewModel_Factory(Provider<ITrendsService> trendsServiceProvider) {
    this.trendsServiceProvider = trendsServiceProvider;
  }

  @Override
  public TrendsViewModel get() {
    return newInstance(trendsServiceProvider.get());
  }

  public static TrendsViewModel_Factory create(Provider<ITrendsService> trendsServiceProvider) {
    return new TrendsViewModel_Factory(trendsServiceProvider);
  }

  public static TrendsViewModel newInstance(ITrendsService trendsService) {
    return new TrendsViewModel(trendsService);
  }
}
