/*
 * Declares a check for whether a sensor is present, and a Flow of values that a caller-supplied
 * function maps from that sensor's events.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor;

import android.hardware.SensorEvent;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function1;
public interface SensorManagerWrapper {
  boolean isSensorPresent (int sensorId);

  <T> Flow<T> observeSensorEvents (int sensorType, int samplingPeriodMicros, Function1<? super SensorEvent, ? extends T> extractData);
}
