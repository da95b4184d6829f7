/*
 * Dagger factory that builds a HardBrakeDetectorImpl from two raw providers, one for the
 * SensorEngineHardBrakeDetector and one for the CoroutineScope. get() pulls a value from each
 * provider on every call and passes both to newInstance, so every get() constructs a new detector.
 * create() only stores the providers.
 */
package com.talvario.sdk.hardbrake;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class HardBrakeDetectorImpl_Factory implements Factory {
  private final Provider detectorProvider;

  private final Provider sensorProvider;

  public HardBrakeDetectorImpl_Factory(
      Provider detectorProvider,
      Provider sensorProvider) {
    this.detectorProvider = detectorProvider;
    this.sensorProvider = sensorProvider;
  }

  @Override
  public HardBrakeDetectorImpl get() {
    // Because the providers are raw, these casts are the only type check, and a wrongly bound
    // provider throws ClassCastException here.
    return newInstance((SensorEngineHardBrakeDetector) detectorProvider.get(), (CoroutineScope) sensorProvider.get());
  }

  public static HardBrakeDetectorImpl_Factory create(
      Provider detectorProvider,
      Provider sensorProvider) {
    return new HardBrakeDetectorImpl_Factory(detectorProvider, sensorProvider);
  }

  public static HardBrakeDetectorImpl newInstance(SensorEngineHardBrakeDetector detector,
      CoroutineScope sensorScope) {
    return new HardBrakeDetectorImpl(detector, sensorScope);
  }
}
