/*
 * Gives the graph a SensorEngineCrashManager taken from a SensorEngine. get reads the engine from
 * engineProvider, then the static provideSensorEngineSensorEngineCrashManager passes it to
 * SensorEngineModule.Companion and returns the manager once it passes a null check.
 */
package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideSensorEngineSensorEngineCrashManagerFactory implements Factory {
  private final Provider engineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineSensorEngineCrashManagerFactory(
      Provider engineProvider) {
    // Construction does not touch the engine.
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineCrashManager get() {
    // Nothing is cached, so each call asks engineProvider again and repeats the module call.
    return provideSensorEngineSensorEngineCrashManager((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineSensorEngineCrashManagerFactory create(
      Provider engineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineSensorEngineCrashManagerFactory(engineProvider);
  }

  public static SensorEngineCrashManager provideSensorEngineSensorEngineCrashManager(
      SensorEngine engine) {
    SensorEngineCrashManager manager = SensorEngineModule.Companion.provideSensorEngineSensorEngineCrashManager(engine);
    // Throws NullPointerException if the module returns null instead of a manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
