package app.sensor;

/**
 * A significant-motion style trigger fired by a hardware sensor: when (boot clock, nanoseconds)
 * and by which sensor type.
 */
public interface TriggerEvent {
    long getTimestampNanos();

    int getSensorType();
}
