/*
 * Defines six distinct instances that serve as named constants. They are created once, in
 * declaration order, when the class initializes, and are exposed as static final fields. The class
 * declares no fields of its own, so the constants differ only in identity as far as this code
 * shows.
 */
package app.sensor;

public final class DetectionMode extends BaseSensorConfig {
    public static final DetectionMode Driving;

    public static final DetectionMode Idle;

    public static final DetectionMode Parked;

    public static final DetectionMode Cycling;

    public static final DetectionMode Walking;

    public static final DetectionMode Stationary;

    static {
        DetectionMode detectionMode = new DetectionMode();
        Driving = detectionMode;
        DetectionMode detectionMode2 = new DetectionMode();
        Idle = detectionMode2;
        DetectionMode detectionMode3 = new DetectionMode();
        Parked = detectionMode3;
        DetectionMode detectionMode4 = new DetectionMode();
        Cycling = detectionMode4;
        DetectionMode detectionMode5 = new DetectionMode();
        Walking = detectionMode5;
        DetectionMode detectionMode6 = new DetectionMode();
        Stationary = detectionMode6;
    }
}
