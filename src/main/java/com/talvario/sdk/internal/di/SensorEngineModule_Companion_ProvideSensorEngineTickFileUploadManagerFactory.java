/*
 * Supplies a SensorEngineTickFileUploadManager obtained from a SensorEngine. create wraps the
 * engine provider, get resolves it, and the static provideSensorEngineTickFileUploadManager calls
 * SensorEngineModule.Companion and null-checks the manager before returning it.
 */
package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory implements Factory {
  private final Provider engineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(
      Provider engineProvider) {
    // Stored without calling get, so the engine is resolved lazily.
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineTickFileUploadManager get() {
    // Each call re-fetches the engine and repeats the module call, and the cast fails with
    // ClassCastException on a wrong type.
    return provideSensorEngineTickFileUploadManager((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory create(
      Provider engineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(engineProvider);
  }

  public static SensorEngineTickFileUploadManager provideSensorEngineTickFileUploadManager(
      SensorEngine engine) {
    SensorEngineTickFileUploadManager manager = SensorEngineModule.Companion.provideSensorEngineTickFileUploadManager(engine);
    // Throws NullPointerException on a null result.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
