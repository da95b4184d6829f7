/*
 * Supplies the IStreaksService that StreaksModule provides. Both get and the static
 * providesStreaksService ask the module again on every call, then check the result for null before
 * returning it.
 */
package com.talvario.drivewell.features.streaks.di;

import com.talvario.drivewell.features.streaks.data.IStreaksService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class StreaksModule_ProvidesStreaksServiceFactory implements Factory {
  private final StreaksModule module;

  public StreaksModule_ProvidesStreaksServiceFactory(StreaksModule module) {
    this.module = module;
  }

  @Override
  public IStreaksService get() {
    return providesStreaksService(module);
  }

  public static StreaksModule_ProvidesStreaksServiceFactory create(StreaksModule module) {
    return new StreaksModule_ProvidesStreaksServiceFactory(module);
  }

  public static IStreaksService providesStreaksService(StreaksModule instance) {
    IStreaksService service = instance.providesStreaksService();
    // Throws if the module's method returned null, so callers never receive a null service from
    // this factory.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
