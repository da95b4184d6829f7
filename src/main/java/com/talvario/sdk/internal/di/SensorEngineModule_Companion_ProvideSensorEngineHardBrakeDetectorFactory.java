/*
 * Supplies a SensorEngineHardBrakeDetector by handing the SensorEngine from engineProvider to
 * SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector and checking that the detector
 * is non-null. create and the constructor only store the provider, and the engine is not touched
 * until get runs.
 */
package com.talvario.sdk.internal.di;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory implements Factory {
  private final Provider engineProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(
      Provider engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public SensorEngineHardBrakeDetector get() {
    // Every call re-reads engineProvider and re-invokes the module method, since no detector is
    // cached in this class.
    return provideSensorEngineHardBrakeDetector((SensorEngine) engineProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory create(
      Provider engineProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory(engineProvider);
  }

  public static SensorEngineHardBrakeDetector provideSensorEngineHardBrakeDetector(
      SensorEngine engine) {
    SensorEngineHardBrakeDetector detector = SensorEngineModule.Companion.provideSensorEngineHardBrakeDetector(engine);
    // A null detector throws NullPointerException.
    Preconditions.checkNotNullFromProvides(detector);
    return detector;
  }
}
