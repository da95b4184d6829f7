package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor;


/**
 * Signals that a requested sensor returned null.
 */

public final class NullSensorException extends Exception {
  /**
   * Only the int sensor type is kept, and it is folded into the message text.
   */
  public NullSensorException (int sensorType) {
    super("Sensor " + sensorType + " returned null");
  }

}
