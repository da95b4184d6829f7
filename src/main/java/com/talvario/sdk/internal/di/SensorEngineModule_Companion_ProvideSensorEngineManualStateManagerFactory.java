/*
 * Provides a SensorEngineManualStateManager derived from a SensorEngine. get takes the engine from
 * engineProvider, and the static provideSensorEngineManualStateManager forwards it to
 * SensorEngineModule.Companion and returns the manager after a null check.
 */
package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory implements Factory {
  private final Provider engineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(
      Provider engineProvider) {
    // Only stores the provider, so no engine is requested at construction time.
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineManualStateManager get() {
    // The raw result is cast to SensorEngine, which throws ClassCastException on any other type.
    return provideSensorEngineManualStateManager((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory create(
      Provider engineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(engineProvider);
  }

  public static SensorEngineManualStateManager provideSensorEngineManualStateManager(
      SensorEngine engine) {
    SensorEngineManualStateManager manager = SensorEngineModule.Companion.provideSensorEngineManualStateManager(engine);
    // A null result becomes a NullPointerException.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
