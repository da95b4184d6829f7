/*
 * Adapts TrendsModule's providesTrendsService method to Dagger's Factory interface. Each get call
 * asks the held module instance for an ITrendsService. The static providesTrendsService helper
 * passes the result through checkNotNullFromProvides, so a module that returns null fails at
 * provision time instead of handing null onward.
 */
package com.talvario.drivewell.features.trends.di;

import com.talvario.drivewell.features.trends.data.service.ITrendsService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class TrendsModule_ProvidesTrendsServiceFactory implements Factory<ITrendsService> {
  private final TrendsModule module;

  public TrendsModule_ProvidesTrendsServiceFactory(TrendsModule module) {
    this.module = module;
  }

  @Override
  public ITrendsService get() {
    return providesTrendsService(module);
  }

  public static TrendsModule_ProvidesTrendsServiceFactory create(TrendsModule module) {
    return new TrendsModule_ProvidesTrendsServiceFactory(module);
  }

  public static ITrendsService providesTrendsService(TrendsModule instance) {
    ITrendsService service = instance.providesTrendsService();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
