package app.sensor;

import android.hardware.SensorEvent;

import java.lang.reflect.InvocationTargetException;

/**
 * Factory interface for creating SensorEvent instances.
 */
public interface SensorEventFactory {
    /**
     * Creates a SensorEvent from the given timestamp, values, accuracy and sensor type.
     *
     * @return A SensorEvent instance.
     *
     * @throws IllegalAccessException If access to the event's constructor is not allowed.
     * @throws InstantiationException If the event class cannot be instantiated.
     * @throws InvocationTargetException If the event's constructor throws an exception.
     */
    public SensorEvent createEvent(long timestamp, float[] values, int accuracy, int sensorType)
            throws IllegalAccessException, InstantiationException, InvocationTargetException;
}
