package app.sensor;

import java.util.Map;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Source of the effective SDK configuration: the latest key/value map, available at once.
 */
public interface EffectiveConfigProvider {

    StateFlow<Map<String, Object>> getEffectiveConfig();
}
