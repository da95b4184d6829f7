package app.sensor;

/**
 * Which hardware sensors the device offers (SensorAvailability asks SensorManager).
 */
public interface SensorSupport {
    boolean hasSignificantMotion();

    boolean hasMagnetometer();

    boolean hasRotationVector();

    boolean hasGameRotationVector();

    boolean hasGyroscope();

    boolean hasAccelerometer();

    boolean hasLinearAcceleration();
}
