/*
 * Turns a map with string keys into one string.
 */
package app.sensor;

import java.util.Map;

public interface MapSerializer {
    String serialize(Map<String, ? extends Object> values);
}
