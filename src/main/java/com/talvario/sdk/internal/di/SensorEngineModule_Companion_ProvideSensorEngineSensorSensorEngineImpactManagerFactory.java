/*
 * Produces a SensorEngineImpactManager from a SensorEngine by delegating to
 * SensorEngineModule.Companion.provideSensorEngineSensorSensorEngineImpactManager. get supplies
 * the engine from engineProvider, while the static method can be called with an engine already in
 * hand. The result is returned only when it is non-null.
 */
package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideSensorEngineSensorSensorEngineImpactManagerFactory implements Factory {
  private final Provider engineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineSensorSensorEngineImpactManagerFactory(
      Provider engineProvider) {
    // The provider is kept unresolved until get is called.
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineImpactManager get() {
    // A non-SensorEngine value from the raw provider throws ClassCastException at this cast.
    return provideSensorEngineSensorSensorEngineImpactManager((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineSensorSensorEngineImpactManagerFactory create(
      Provider engineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineSensorSensorEngineImpactManagerFactory(engineProvider);
  }

  public static SensorEngineImpactManager provideSensorEngineSensorSensorEngineImpactManager(
      SensorEngine engine) {
    SensorEngineImpactManager manager = SensorEngineModule.Companion.provideSensorEngineSensorSensorEngineImpactManager(engine);
    // A null from the module raises NullPointerException.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
