/*
 * Builds FilterEngineOneCmt objects from a SensorEngineFilterEngineManager provider and an
 * FeConfigFactory provider, and defers both lookups until get(). create() and the public
 * constructor are two equal ways to obtain the factory.
 */
package com.talvario.sdk.internal.engine;

import com.talvario.sdk.FeConfigFactory;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FilterEngineOneCmt_Factory implements Factory {
  private final Provider managerProvider;

  private final Provider feConfigFactoryProvider;

  public FilterEngineOneCmt_Factory(Provider managerProvider,
      Provider feConfigFactoryProvider) {
    this.managerProvider = managerProvider;
    this.feConfigFactoryProvider = feConfigFactoryProvider;
  }

  /**
   * Each call resolves the manager and the config factory anew and constructs a new engine. A
   * provider that returns another type throws ClassCastException at its cast.
   */
  @Override
  public FilterEngineOneCmt get() {
    return newInstance((SensorEngineFilterEngineManager) managerProvider.get(), (FeConfigFactory) feConfigFactoryProvider.get());
  }

  public static FilterEngineOneCmt_Factory create(
      Provider managerProvider,
      Provider feConfigFactoryProvider) {
    return new FilterEngineOneCmt_Factory(managerProvider, feConfigFactoryProvider);
  }

  public static FilterEngineOneCmt newInstance(SensorEngineFilterEngineManager manager,
      FeConfigFactory feConfigFactory) {
    return new FilterEngineOneCmt(manager, feConfigFactory);
  }
}
