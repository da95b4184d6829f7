/*
 * Checked exception for a failed sensor registration. Its message comes from
 * GeneralUtils.concatInt, applied to the sensor id and a fixed prefix text.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

public final class SensorRegistrationException extends Exception {
    public SensorRegistrationException(int sensorId) {
        super(GeneralUtils.concatInt(sensorId, "Registration failed for sensor "));
    }
}
