/*
 * Derives a SensorEngineExternalDiagnosticsSink from a SensorEngine. get takes the engine from
 * engineProvider and passes it to the static provideExternalDiagnosticsSink, which asks
 * SensorEngineModule.Companion for the sink and checks it is non-null.
 */
package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory implements Factory {
  private final Provider engineProvider;

  public SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory(
      Provider engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineExternalDiagnosticsSink get() {
    // engineProvider is queried on every call, so whether the same engine comes back depends on
    // how that provider is bound.
    return provideExternalDiagnosticsSink((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory create(
      Provider engineProvider) {
    return new SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory(engineProvider);
  }

  public static SensorEngineExternalDiagnosticsSink provideExternalDiagnosticsSink(
      SensorEngine engine) {
    SensorEngineExternalDiagnosticsSink sink = SensorEngineModule.Companion.provideExternalDiagnosticsSink(engine);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(sink);
    return sink;
  }
}
