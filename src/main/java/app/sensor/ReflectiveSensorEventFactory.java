/*
 * Builds a SensorEvent for a given value size. Reflection failures propagate as the three declared
 * checked exceptions.
 */
package app.sensor;

import android.hardware.SensorEvent;

import java.lang.reflect.InvocationTargetException;

public interface ReflectiveSensorEventFactory {
    SensorEvent createSensorEvent(int valueSize) throws IllegalAccessException, InstantiationException, InvocationTargetException;
}
