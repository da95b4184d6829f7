package app.sensor;

import java.util.Map;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Source of the effective SDK configuration: the latest key/value map, available at once.
 */
public interface EffectiveConfigSource2 {

    StateFlow<Map<String, Object>> getEffectiveConfig();
}
