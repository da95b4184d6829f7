package com.talvario.sdk.internal.engine;

import com.talvario.sdk.FeConfigFactory;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new FilterEngineOneCmt on each get(). Both sources share one declared type, so swapped
 * arguments in create() compile and fail only at the casts in get().
 */
public final class FilterEngineOneCmt_Factory implements c_2 {
  private final a_2 managerProvider;

  private final a_2 feConfigFactoryProvider;

  public FilterEngineOneCmt_Factory(a_2 managerProvider,
      a_2 feConfigFactoryProvider) {
    this.managerProvider = managerProvider;
    this.feConfigFactoryProvider = feConfigFactoryProvider;
  }

  @Override
  public FilterEngineOneCmt get() {
    return newInstance((SensorEngineFilterEngineManager) managerProvider.get(), (FeConfigFactory) feConfigFactoryProvider.get());
  }

  public static FilterEngineOneCmt_Factory create(
      a_2 managerProvider,
      a_2 feConfigFactoryProvider) {
    return new FilterEngineOneCmt_Factory(managerProvider, feConfigFactoryProvider);
  }

  public static FilterEngineOneCmt newInstance(SensorEngineFilterEngineManager manager,
      FeConfigFactory feConfigFactory) {
    return new FilterEngineOneCmt(manager, feConfigFactory);
  }
}
