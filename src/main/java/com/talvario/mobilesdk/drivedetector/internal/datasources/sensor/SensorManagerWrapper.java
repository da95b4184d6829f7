package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor;

import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function1;
public interface SensorManagerWrapper {
  /**
   * Callers can test for a sensor by its int id before asking to observe it.
   */
  boolean isSensorPresent (int sensorId);

  <SensorEventData> Flow observeSensorEvents (int sensorId, int samplingPeriodUs, Function1 audioAlert);
}
