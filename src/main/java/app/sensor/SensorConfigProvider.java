/*
 * Supplies the current Sample used for sensor configuration.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.Sample;

public interface SensorConfigProvider {
    Sample getSample();
}
