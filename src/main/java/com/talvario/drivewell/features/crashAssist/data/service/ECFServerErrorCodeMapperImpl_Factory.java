/*
 * Builds ECFServerErrorCodeMapperImpl objects for Dagger. get() pulls a MarketingMaterialsManager
 * from the held provider and passes it to newInstance, which calls the constructor. create wraps a
 * provider in a factory, and newInstance can also be called directly by code that already holds
 * the dependency.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import com.talvario.drivewell.app.MarketingMaterialsManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ECFServerErrorCodeMapperImpl_Factory implements Factory {
  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  public ECFServerErrorCodeMapperImpl_Factory(
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider) {
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
  }

  @Override
  public ECFServerErrorCodeMapperImpl get() {
    // Each call asks the provider again and builds a fresh mapper, so whether the manager is
    // shared depends on what the provider returns.
    return newInstance(marketingMaterialsManagerProvider.get());
  }

  public static ECFServerErrorCodeMapperImpl_Factory create(Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider) {
    return new ECFServerErrorCodeMapperImpl_Factory(marketingMaterialsManagerProvider);
  }

  public static ECFServerErrorCodeMapperImpl newInstance(
      MarketingMaterialsManager marketingMaterialsManager) {
    return new ECFServerErrorCodeMapperImpl(marketingMaterialsManager);
  }
}
