/*
 * Read-only view of sensor settings: version, settings, interval, sensor entries and enabled flag.
 */
package app.sensor;

import java.util.List;

public interface SensorConfigProvider2 {
    int getVersion();

    SensorSettings getSettings();

    int getInterval();

    List<SensorEntry> getSensors();

    boolean isEnabled();
}
