package com.talvario.sdk.hardbrake;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

public final class HardBrakeDetectorImpl_Factory implements c_2 {
  private final a_2 detectorProvider;

  private final a_2 sensorProvider;

  public HardBrakeDetectorImpl_Factory(
      a_2 detectorProvider,
      a_2 sensorProvider) {
    this.detectorProvider = detectorProvider;
    this.sensorProvider = sensorProvider;
  }

  @Override
  public HardBrakeDetectorImpl get() {
    // Each call fetches both dependencies again and builds a new HardBrakeDetectorImpl. The casts
    // throw ClassCastException if detectorProvider or sensorProvider yields another type.
    return newInstance((SensorEngineHardBrakeDetector) detectorProvider.get(), (a0_2) sensorProvider.get());
  }

  public static HardBrakeDetectorImpl_Factory create(
      a_2 detectorProvider,
      a_2 sensorProvider) {
    return new HardBrakeDetectorImpl_Factory(detectorProvider, sensorProvider);
  }

  public static HardBrakeDetectorImpl newInstance(SensorEngineHardBrakeDetector detector,
      a0_2 sensorScope) {
    return new HardBrakeDetectorImpl(detector, sensorScope);
  }
}
