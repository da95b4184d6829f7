/*
 * Obtains the SensorEngineFilterEngineManager from a SensorEngine supplied by engineProvider. It
 * delegates the lookup to SensorEngineModule.Companion.provideFilterEngineManager and rejects a
 * null result. get serves the graph, while the static method takes an engine directly.
 */
package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideFilterEngineManagerFactory implements Factory {
  private final Provider engineProvider;

  public SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(
      Provider engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineFilterEngineManager get() {
    // The Object from the raw Provider is cast to SensorEngine, and any other type throws
    // ClassCastException.
    return provideFilterEngineManager((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideFilterEngineManagerFactory create(
      Provider engineProvider) {
    return new SensorEngineModule_Companion_ProvideFilterEngineManagerFactory(engineProvider);
  }

  public static SensorEngineFilterEngineManager provideFilterEngineManager(SensorEngine engine) {
    SensorEngineFilterEngineManager manager = SensorEngineModule.Companion.provideFilterEngineManager(engine);
    // A null manager raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
