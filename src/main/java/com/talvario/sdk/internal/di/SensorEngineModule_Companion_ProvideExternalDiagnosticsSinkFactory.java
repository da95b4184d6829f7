package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Gets the diagnostics sink from a SensorEngine fetched on every get(); whether successive sinks
 * share one engine depends on the engine source, not on this class.
 */
public final class SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory implements c_2 {
  private final a_2 engineProvider;

  public SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory(
      a_2 engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineExternalDiagnosticsSink get() {
    // The cast throws ClassCastException if the source yields anything other than a SensorEngine.
    return provideExternalDiagnosticsSink((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory create(
      a_2 engineProvider) {
    return new SensorEngineModule_Companion_ProvideExternalDiagnosticsSinkFactory(engineProvider);
  }

  public static SensorEngineExternalDiagnosticsSink provideExternalDiagnosticsSink(
      SensorEngine engine) {
    SensorEngineExternalDiagnosticsSink sink = SensorEngineModule.Companion.provideExternalDiagnosticsSink(engine);
    l_2.j(sink);
    return sink;
  }
}
