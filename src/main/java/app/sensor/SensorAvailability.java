/*
 * Reports which motion and orientation sensors the device has. Each query passes a fixed platform
 * sensor-type id to hasSensor, which asks SensorManager for the default sensor of that type.
 * Nothing is cached, so every call queries the manager again.
 */
package app.sensor;

import android.hardware.SensorManager;

public final class SensorAvailability implements SensorSupport {
    public final SensorManager sensorManager;

    public SensorAvailability(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    @Override
    public final boolean hasSignificantMotion() {
        return hasSensor(17);
    }

    @Override
    public final boolean hasMagnetometer() {
        return hasSensor(2);
    }

    @Override
    public final boolean hasRotationVector() {
        return hasSensor(11);
    }

    @Override
    public final boolean hasGameRotationVector() {
        return hasSensor(15);
    }

    @Override
    public final boolean hasGyroscope() {
        return hasSensor(4);
    }

    @Override
    public final boolean hasAccelerometer() {
        return hasSensor(1);
    }

    @Override
    public final boolean hasLinearAcceleration() {
        return hasSensor(10);
    }

    public final boolean hasSensor(int type) {
        // getDefaultSensor returns null when the device has no sensor of that type, which gives
        // false. The method is public, so callers can also check type ids not covered above.
        return sensorManager.getDefaultSensor(type) != null;
    }
}
