/*
 * Provides the SensorEngineSensorFlowManager by taking a SensorEngine from engineProvider and
 * passing it to SensorEngineModule.Companion.provideSensorFlowManager. It returns the manager only
 * if it is non-null. get serves graph lookups, and the static method serves callers that already
 * hold an engine.
 */
package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideSensorFlowManagerFactory implements Factory {
  private final Provider engineProvider;

  public SensorEngineModule_Companion_ProvideSensorFlowManagerFactory(
      Provider engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineSensorFlowManager get() {
    // No result is kept, so each call queries engineProvider and the module again.
    return provideSensorFlowManager((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorFlowManagerFactory create(
      Provider engineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorFlowManagerFactory(engineProvider);
  }

  public static SensorEngineSensorFlowManager provideSensorFlowManager(SensorEngine engine) {
    SensorEngineSensorFlowManager manager = SensorEngineModule.Companion.provideSensorFlowManager(engine);
    // A null manager throws NullPointerException.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
