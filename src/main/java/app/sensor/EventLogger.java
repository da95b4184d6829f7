/*
 * Records an event as a timestamp plus key-value event data.
 */
package app.sensor;

import java.util.Map;

public interface EventLogger {
    void logEvent(long timestamp, Map<String, ? extends Object> eventData);
}
