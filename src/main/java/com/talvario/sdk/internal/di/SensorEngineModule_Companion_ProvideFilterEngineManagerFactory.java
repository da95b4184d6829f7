package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Depends only on the SensorEngine; the filter engine manager is obtained from it again on each
 * get().
 */
public final class SensorEngineModule_Companion_ProvideFilterEngineManagerFactory implements c_2 {
  private final a_2 engineProvider;

  public SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(
      a_2 engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineFilterEngineManager get() {
    return provideFilterEngineManager((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideFilterEngineManagerFactory create(
      a_2 engineProvider) {
    return new SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(engineProvider);
  }

  /**
   * The static form lets callers that already hold an engine skip the engine source.
   */
  public static SensorEngineFilterEngineManager provideFilterEngineManager(SensorEngine engine) {
    SensorEngineFilterEngineManager manager = SensorEngineModule.Companion.provideFilterEngineManager(engine);
    l_2.j(manager);
    return manager;
  }
}
