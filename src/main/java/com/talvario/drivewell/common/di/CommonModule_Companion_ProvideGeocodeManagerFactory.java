/*
 * Exposes a GeocodeManagerImpl as the GeocodeManager binding. get() takes the implementation from
 * implProvider and passes it through CommonModule.Companion.provideGeocodeManager, so callers
 * asking for GeocodeManager receive whatever that method returns for the implementation.
 */
package com.talvario.drivewell.common.di;

import com.talvario.drivewell.common.data.service.GeocodeManager;
import com.talvario.drivewell.common.data.service.internal.GeocodeManagerImpl;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideGeocodeManagerFactory implements Factory<GeocodeManager> {
  private final Provider<GeocodeManagerImpl> implProvider;

  public CommonModule_Companion_ProvideGeocodeManagerFactory(
      Provider<GeocodeManagerImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public GeocodeManager get() {
    return provideGeocodeManager(implProvider.get());
  }

  public static CommonModule_Companion_ProvideGeocodeManagerFactory create(
      Provider<GeocodeManagerImpl> implProvider) {
    return new CommonModule_Companion_ProvideGeocodeManagerFactory(implProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null result with NullPointerException.
   */
  public static GeocodeManager provideGeocodeManager(GeocodeManagerImpl impl) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideGeocodeManager(impl));
  }
}
