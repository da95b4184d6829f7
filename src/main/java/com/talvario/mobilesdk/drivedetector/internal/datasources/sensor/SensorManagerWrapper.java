package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor;

import kotlinx.coroutines.flow.h_2;

import alert.AudioAlert;

public interface SensorManagerWrapper {
  /**
   * Callers can test for a sensor by its int id before asking to observe it.
   */
  boolean isSensorPresent (int sensorId);

  <SensorEventData> h_2 observeSensorEvents (int sensorId, int samplingPeriodUs, AudioAlert audioAlert);
}
