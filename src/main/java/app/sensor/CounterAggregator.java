/*
 * Turns a map from String keys to Long lists into a map from String to a single Long.
 */
package app.sensor;

import java.util.List;
import java.util.Map;

public interface CounterAggregator {
    Map<String, Long> aggregate(Map<String, ? extends List<Long>> map);
}
